package com.jalnelix.secure.totp;

import java.nio.ByteBuffer;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time password (RFC 6238 over RFC 4226 HOTP, HMAC-SHA1) from a Base32 key, used
 * for the offline door PIN (JalnelixAPIImpl.createTotpPin).
 */
public class TOTPUtil {
    private static final String BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /**
     * @param base32Key   the shared secret, Base32 (case, spaces and '=' padding ignored)
     * @param digits      number of digits of the code
     * @param stepSeconds length of one time step in seconds
     */
    public static String getTotpCode(String base32Key, int digits, int stepSeconds) {
        return getTotpCode(base32Key, digits, stepSeconds, System.currentTimeMillis());
    }

    public static String getTotpCode(String base32Key, int digits, int stepSeconds, long timeMillis) {
        long counter = timeMillis / 1000L / stepSeconds;
        return hotp(decodeBase32(base32Key), counter, digits);
    }

    static String hotp(byte[] key, long counter, int digits) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0x0f;
            long binary = ((hash[offset] & 0x7fL) << 24)
                    | ((hash[offset + 1] & 0xffL) << 16)
                    | ((hash[offset + 2] & 0xffL) << 8)
                    | (hash[offset + 3] & 0xffL);
            long otp = binary % (long) Math.pow(10, digits);
            return String.format(Locale.ROOT, "%0" + digits + "d", otp);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] decodeBase32(String base32) {
        String text = base32.replace(" ", "").replace("=", "").toUpperCase(Locale.ROOT);
        ByteBuffer out = ByteBuffer.allocate(text.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            int value = BASE32_ALPHABET.indexOf(text.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("not Base32: " + text.charAt(i));
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }
}
