/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using the shared static
 * Key and a constant IV, and carries ciphertext as Base64 text; decrypt reverses encode's steps in
 * the opposite order.
 */
package com.lanbetix.mobile.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * Public and mutable, so callers may replace it; AES accepts only 16, 24 or 32 key bytes, and
     * any other length makes init throw, which both methods turn into their failure values.
     */
    public static String Key = "YOUR_AES_KEY_16B";
    public static String encode(String str) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(Key.getBytes(), "AES");
            byte[] clean = str.getBytes("UTF8");
           IvParameterSpec ivParameterSpec = new IvParameterSpec("1234567890123456".getBytes());
           Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
           cipher.init(Cipher.ENCRYPT_MODE, skeySpec,ivParameterSpec);
            byte[] encrypted = cipher.doFinal(clean);
            // Base64.DEFAULT inserts line breaks into long output, and decrypt decodes with the
            // same flag.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a null input, yields an empty string here, while decrypt yields
        // null.
        return "";
    }

    public static String decrypt(String strToDecrypt)  {
        try {
            byte[] raw = Key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
           Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
           cipher.init(Cipher.DECRYPT_MODE, skeySpec,new IvParameterSpec("1234567890123456".getBytes()));
            byte[] encrypted = Base64.decode(strToDecrypt, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, "UTF8");
        } catch (Exception ex) {
            return null;
        }
    }
}
