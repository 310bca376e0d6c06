/*
 * Signs request parameters by joining their values in ascending key order, appending a secret, and
 * hashing the result with MD5 into uppercase hex. sign returns both the unsigned value string and
 * the signature, so a caller can send them together. getSign returns only a signature, computed
 * over the same text after its characters are sorted. Both orderings use String natural order, so
 * keys compare by char code and case matters.
 */
package yq.cq.batteryshare.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ParamsSignUtil {

    /**
     * Same as the three-argument form with no keys excluded.
     */
    public static HashMap<String, String> sign(Map<String, String> params, String app_parameter_secre_key) {
        return sign(params, null, app_parameter_secre_key);
    }

    public static HashMap<String, String> sign(Map<String, String> params, List<String> filterParams, String app_parameter_secre_key) {


        try {
            HashMap<String, String> map = new HashMap<String, String>();
            StringBuilder signStringBuilder = new StringBuilder();
            List<String> paramNames = new ArrayList<String>(params.size());
            paramNames.addAll(params.keySet());
            // Excluded keys are dropped before sorting, so their values take no part in either
            // output. Names that are not present are ignored.
            if (filterParams != null && filterParams.size() > 0) {
                for (String filterParam : filterParams) {
                    paramNames.remove(filterParam);
                }
            }

            Collections.sort(paramNames);
            // Only values are joined, with no keys or separators, so {b=2, a=1} gives "12". A null
            // value appends the text "null".
            for (String paramName : paramNames) {
                String strParam = params.get(paramName);
                signStringBuilder.append(strParam);
            }
            // Captured before the secret is appended, so appParam never contains it.
            String appParam = signStringBuilder.toString();
            signStringBuilder.append(app_parameter_secre_key);

            String signature = byte2hex(getMD5Digest(signStringBuilder.toString()));

            map.put("appParam", appParam);
            map.put("signature", signature);

            return map;

        } catch (IOException e) {
            // Only reached when getMD5Digest fails.
            throw new RuntimeException("加密签名计算错误", e);
        }
    }

    /**
     * Reinterprets the bytes of text in defaultCharset as UTF-8. An unknown charset name becomes
     * IllegalArgumentException.
     */
    public static String utf8Encoding(String text, String defaultCharset) {
        try {
            return new String(text.getBytes(defaultCharset), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Hashes the UTF-8 bytes of data. A missing algorithm is rethrown as IOException, so callers
     * handle a single exception type.
     */
    public static byte[] getMD5Digest(String data) throws IOException {
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bytes = messageDigest.digest(data.getBytes("UTF-8"));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse);
        }
        return bytes;
    }

    private static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255: -1 gives "FF", and 5 gives "05"
            // after padding.
            String hexStr = Integer.toHexString(b[i] & 0XFF);

            if (hexStr.length() == 1) {
                sb.append("0");
            }
            sb.append(hexStr.toUpperCase());
        }
        return sb.toString();
    }

    public static String getSign(Map<String, String> params, String app_parameter_secre_key) {
        StringBuilder signStringBuilder = new StringBuilder();
        Set<String> set = params.keySet();
        TreeSet<String> treeSet = new TreeSet<String>();
        treeSet.addAll(set);
        Iterator<String> it = treeSet.iterator();
        while (it.hasNext()) {
            signStringBuilder.append(params.get(it.next().toString()));
        }
        signStringBuilder.append(app_parameter_secre_key);

        // Unlike sign, the joined text plus secret is sorted character by character before
        // hashing. For example, a="b2" and b="a1" with secret "z" give "b2a1z", which is hashed as
        // "12abz".
        char[] args = signStringBuilder.toString().toCharArray();
        Arrays.sort(args);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            sb.append(args[i]);
        }

        String signature = "";
        try {
            signature = byte2hex(getMD5Digest(sb.toString()));
        } catch (IOException e) {
            // On failure the signature stays an empty string rather than raising an exception.
            e.printStackTrace();
        }

        return signature;
    }

}
