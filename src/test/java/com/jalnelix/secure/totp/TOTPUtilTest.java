package com.jalnelix.secure.totp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The offline door PIN's code: RFC 6238 appendix B (SHA-1), from the Base32 form of its key. */
public class TOTPUtilTest {
    /** "12345678901234567890" in Base32, written as a user might (lower case, spaces, padding). */
    private static final String KEY = "gezd gnbv gy3t qojq gezd gnbv gy3t qojq====";

    @Test
    public void matchesTheRfcVectors() {
        long[] seconds = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[] codes = {"94287082", "07081804", "14050471", "89005924", "69279037", "65353130"};
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(codes[i], TOTPUtil.getTotpCode(KEY, 8, 30, seconds[i] * 1000));
        }
        assertEquals("287082", TOTPUtil.getTotpCode(KEY, 6, 30, 59000));
    }
}
