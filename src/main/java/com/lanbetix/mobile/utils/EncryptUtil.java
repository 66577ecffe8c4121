/*
 * Encrypts and decrypts strings and byte arrays with AES in CBC mode with PKCS5 padding, through
 * one lazily created shared instance. The key is fixed at construction: the first 16 hex
 * characters of a SHA-256 digest of a constant string plus a suffix, used as 16 bytes, which gives
 * AES-128. Each encryption draws a fresh random 16-byte IV and prepends it to the ciphertext, and
 * decryption reads the IV back from the first 16 bytes. The String overloads wrap the byte
 * overloads with UTF-8 and Base64 without line breaks. Every method returns null on failure and
 * passes null or empty input back unchanged.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    private static final String MODE = "AES/CBC/PKCS5Padding";

    private String key; // 加密key

    private static EncryptUtil instance;

    /**
     * Creates the instance at most once under the class lock. The constructor receives null
     * because getDeviceSerialNumber never reads its context.
     */
    public static EncryptUtil getInstance() {
        if (instance == null) {
            synchronized (EncryptUtil.class) {
                if (instance == null) {
                    instance = new EncryptUtil(null);
                }
            }
        }
        return instance;
    }

    private EncryptUtil(Context context) {
        // The concatenated input is never empty, so SHA returns 64 hex characters (32 digest
        // bytes, two characters each), and substring(0, 16) keeps the first 16 as the key text.
        key = SHA(getDeviceSerialNumber(context) + "_KEY_SALT_PLACEHOLDER").substring(0, 16);
    }

    private String getDeviceSerialNumber(Context context) {
        // 返回固定的序列号
        return "JalneLixSDK";
    }

    private String SHA(final String strText) {
        // 返回值
        String strResult = null;

        // 是否是有效字符串
        if (strText != null && strText.length() > 0) {
            try {
                // 创建摘要对象 并傳入類型
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                // 传入要计算的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();

                // 將 byte 轉換爲 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++) {
                    // Masking with 0xff turns a negative byte such as -1 into 255, so toHexString
                    // gives "ff" and not "ffffffff". A single digit, such as "a" for 10, gets a
                    // leading '0' so that every byte takes exactly two characters.
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return strResult;
    }

    public String encrypt(String data) {
        if (data == null || data.isEmpty()) {
            return data;
        }
        try {
            // NO_WRAP keeps the Base64 text on one line, and decrypt(String) decodes with the same
            // flag. Any exception here yields null.
            return Base64.encodeToString(encrypt(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encrypt(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        try {
            Cipher mCipher = Cipher.getInstance(MODE);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            // A new random IV on every call means that encrypting the same input twice gives
            // different output. For example, a 5-byte input pads to one 16-byte block, so the
            // result is 16 IV bytes plus 16 cipher bytes, 32 in total.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            mCipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] encData = mCipher.doFinal(data);
            byte[] newData = new byte[iv.length + encData.length];
            System.arraycopy(iv, 0, newData, 0, iv.length);
            System.arraycopy(encData, 0, newData, iv.length, encData.length);
            return newData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String decrypt(String data) {
        if (data == null || data.isEmpty()) {
            return data;
        }
        try {
            byte[] bytes = decrypt(Base64.decode(data, Base64.NO_WRAP));
            // If decrypt(byte[]) returns null, building the String throws, and the catch turns
            // that into a null result.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] decrypt(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }

        try {
            Cipher mCipher = Cipher.getInstance(MODE);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            // Expects the layout written by encrypt(byte[]): bytes 0 to 15 are the IV and the rest
            // is ciphertext. Input shorter than 16 bytes fails inside the try and returns null.
            mCipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(data, 0, 16));
            return mCipher.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
