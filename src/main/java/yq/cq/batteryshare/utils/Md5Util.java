/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string for null
 * or empty input.
 */
package yq.cq.batteryshare.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String info) {
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes use the platform default charset, so non-ASCII input may hash differently from
            // ParamsSignUtil, which uses UTF-8.
            byte[] bytes = digest.digest(info.getBytes());
            String value = "";
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                // Pads single-digit values: byte 0x0A gives "a", which is stored as "0a".
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                value = value + hex;
            }
            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
