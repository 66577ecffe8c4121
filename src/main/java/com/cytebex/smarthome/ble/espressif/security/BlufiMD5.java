/*
 * Computes the 16-byte MD5 digest of a byte array; a null array or a missing MD5 provider prints
 * the stack trace and yields null.
 */
package com.cytebex.smarthome.ble.espressif.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BlufiMD5 {
    public static byte[] getMD5Bytes(byte[] keyBytes) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            md5.update(keyBytes);
            return md5.digest();
        } catch (NoSuchAlgorithmException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }
}
