package com.jalnelix.sdk.encrypt;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Request signing: keys sorted, values trimmed and Base64'd before the native signer sees them. The native
 * stand-in (stubs/native/BEncrypt.c) signs with SHA-256 of "k1=v1&k2=v2...".
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureToolsTest {
    @Test
    public void signsSortedKeysWithTrimmedBase64Values() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", " 1700000000 ");
        params.put("appId", "app");
        params.put("nonce", "a b");

        String expected = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(
                "appId=YXBw&nonce=YSBi&timestamp=MTcwMDAwMDAwMA==".getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, SignatureTools.sign(RuntimeEnvironment.getApplication(), params));
    }
}
