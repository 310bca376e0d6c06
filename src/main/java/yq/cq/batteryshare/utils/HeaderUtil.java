/*
 * Builds the two headers sent with API requests: the stored login token and an Auth object
 * serialized to JSON. The Auth fields come from stored preferences, the device, the version name
 * and a fresh timestamp. Its sign is the RSA encryption of key, version and timestamp joined by
 * '&'.
 */
package yq.cq.batteryshare.utils;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import yq.cq.batteryshare.service.entity.Auth;

/**
 * The header map of a request, built as CarTypeFragment builds its headers: the stored token and
 * the signed auth JSON.
 */
public class HeaderUtil {

    public static Map<String, String> getHeaders(Context context) {
        String dataTime = StringUtils.getDataTime();
        String version = APKVersionCodeUtils.getVerName(context);
        Auth auth = new Auth();
        auth.setKey(Constant.Key_APP);
        auth.setOs(SystemUtil.getSystemModel());
        // The empty-String default selects SPUtils' String branch, so a missing user or token
        // becomes "" rather than null.
        auth.setUid((String) SPUtils.get(context, Constant.USER, ""));
        auth.setVersion(version);
        auth.setTime_stamp(dataTime);
        auth.setUserAgent("android");
        // The sign text reuses the exact version and dataTime put into the Auth fields, so the
        // signed values match the plain ones sent alongside.
        String signText = Constant.Key_APP + "&" + version + "&" + dataTime;
        String signature = RSAUtil.encryptDataByPublicKey(signText.getBytes(), RSAUtil.keyStrToPublicKey(Constant.PublicKey));
        // Base64.DEFAULT breaks its output into lines; removing the newlines keeps the sign a
        // single JSON string value.
        auth.setSign(signature.replace("\n", ""));

        Map<String, String> headers = new HashMap<>();
        headers.put("token", (String) SPUtils.get(context, Constant.TOKEN, ""));
        headers.put("auth", new GsonBuilder().disableHtmlEscaping().create().toJson(auth));
        return headers;
    }
}
