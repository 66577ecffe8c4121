/*
 * Holds only stateless static helpers. With the same secret, encryptPassword and decryptPassword
 * undo each other. Both of them return null on any failure. hmacSHA1 instead wraps a failure in an
 * IllegalStateException.
 */
package com.jalnelix.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 for signed OSS URLs, and the lock passwords kept encrypted under the lock's secret:
 * AES/ECB/PKCS5 with the MD5 of the secret as key, Base64 (no wrap) text.
 */
public class EncryptUtils {

    /**
     * Both the key and the data are taken as UTF-8. The raw 20-byte digest is returned, and
     * encoding it is left to the caller.
     */
    public static byte[] hmacSHA1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ECB uses no IV, so the same password and secret always give the same text.
     */
    public static String encryptPassword(String password, String secret) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey(secret));
            return Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A wrong secret or altered text usually fails the padding check and returns null. Bad Base64
     * also ends in null.
     */
    public static String decryptPassword(String encrypted, String secret) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(secret));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MD5 always gives 16 bytes, so the key is AES-128 whatever the secret's length.
     * String.valueOf turns a null secret into the text "null" before hashing.
     */
    private static SecretKeySpec passwordKey(String secret) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(secret).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }
}
