/*
 * Builds a request signature by sorting the map's keys, trimming each value and Base64-encoding
 * it, then handing both arrays to the native sign2 routine.
 */
package com.jalnelix.sdk.encrypt;

import android.content.Context;
import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;

public class SignatureTools {
    /**
     * 获取签名（把Key排序，值trim后Base64，再交给native签名）
     *
     * @param context  the context
     * @param valueMap 字段名，字段值
     * @return String   [String]或者null
     */
    public static String sign(Context context, HashMap<String, String> valueMap) {
        // Null or empty input returns null before any native call.
        if (valueMap == null || valueMap.isEmpty() || context == null) return null;

        String[] keys = new String[valueMap.size()];
        String[] values = new String[valueMap.size()];
        valueMap.keySet().toArray(keys);
        // Sorting makes the result independent of HashMap order, and values are filled by sorted
        // key so index i pairs keys[i] with values[i].
        Arrays.sort(keys);
        for (int i = 0; i < values.length; i++) {
            String s = valueMap.get(keys[i]);
            // A null value stays null, and the bytes come from the default charset. Example: " x "
            // becomes "eA==" and "y" becomes "eQ==", with no line break.
            values[i] = (s == null) ? null : Base64.encodeToString(s.trim().getBytes(), Base64.NO_WRAP);
        }
        return SignatureTools.nativeSign(context, keys, values);
    }


    @SuppressWarnings("UnusedReturnValue")
    private static String nativeSign(Context context, String[] keys, String[] values) {
        if (context == null
                || keys == null || values == null
                || keys.length == 0 || values.length == 0
                || (keys.length > values.length)) return null;

        return Encrypt.sign2(context, keys, values);
    }
}
