/*
 * Parses a Base64 X.509 public key string into a PublicKey and encrypts bytes with it, returning
 * Base64 text. HeaderUtil chains the two calls to produce its auth sign. Checked crypto failures
 * are rethrown unchecked: IllegalArgumentException for a bad key, IllegalStateException for a
 * failed encryption.
 */
package yq.cq.batteryshare.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * Reads a Base64 X.509 public key.
     */
    public static PublicKey keyStrToPublicKey(String publicKeyStr) {
        try {
            byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * RSA/ECB/PKCS1Padding, as Base64.DEFAULT text: it holds newlines, which callers strip.
     */
    public static String encryptDataByPublicKey(byte[] srcData, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding is randomized, so the same input yields a different ciphertext on
            // each call. The input must also fit within the key's byte length minus 11.
            return Base64.encodeToString(cipher.doFinal(srcData), Base64.DEFAULT);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
