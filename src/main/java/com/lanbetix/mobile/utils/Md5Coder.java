/*
 * Computes MD5 digests of UTF-8 text or of a file's bytes. toHex turns the 16 digest bytes into 32
 * lower-case hex characters.
 */
package com.lanbetix.mobile.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public final class Md5Coder {

    private Md5Coder() {
    }

    public static String md5(String text) {
        // Null text gives null rather than a digest.
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Every Java platform must support MD5, so this is not expected; if it happens, it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 of a file's content, or null when it cannot be read. */
    public static String getFileMd5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // The file is fed in 8 KB chunks, so a large file is never held in memory whole.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            // A missing file, a null path or a read error all give null.
            return null;
        } finally {
            IOUtils.close(in);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns the signed byte into 0..255 before formatting, so byte -1
            // prints "ff". %02x pads small values, so 10 prints "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
