package com.jalnelix.secure;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a response body that the platform sent encrypted (HttpManager): Base64 text,
 * AES/CBC/PKCS7 under the SDK's body key, in the same scheme as the app's own AESUtils.
 */
public class AESUtils {
    public static String Key = "YOUR_AES_KEY_16B";
    private static final String IV = "1234567890123456";

    public static String decryptData(String data) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(Key.getBytes("ASCII"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));
        byte[] original = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(original, "UTF8");
    }
}
