/*
 * Holds shared string constants: base addresses, an app key, an encoded key string, and the key
 * names used when storing data such as the user and city code.
 */
package yq.cq.batteryshare.utils;

public class Constant {

    public static final String BASE_URL="https://api.shareapp.example/";
    public static final String BASE_WEBVIEW_URL="https://m.shareapp.example/h5";
    public static final String BASE_PAY_URL="https://172.18.10.37:2003/";



    public static final String Key_APP="YOUR_APP_KEY";

    public static final String PublicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEKIgNmQWZtyrJslHI22cnVZoawnjrYJ8T9XI01f9RdfK/NYIf+2W8HP6kCHhZx48al/wfpaGVX1d18aBtVHqqfXoN70cwZLqatqSLvraoQsyut8uZaAFIFDnRQmsbjlf3udvR/SAoewRYwleuqJJinFWm3x/wQDdbx0GnbKBh/QIDAQAB";

    /**
     * These are storage key names, not values; JavaScriptMethod saves user info under USER.
     */
    public static final String USER="User";

    public static final String TOKEN="Token";

    public static final String ACCOUNT="account";
    public static final String PWD="pwd";

    public static final String City_Code="City_Code";
}
