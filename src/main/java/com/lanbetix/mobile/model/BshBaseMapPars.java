/*
 * Builds request parameter maps that start with a "token" entry when the shared static token is
 * non-empty at construction time, and that store every entry as strings.
 */
package com.lanbetix.mobile.model;

import android.text.TextUtils;

import java.util.HashMap;

public class BshBaseMapPars extends HashMap {
    public static int tokenType = 0;
    public static String token = "";

    public static String token_check_third_failed = "";
    public static String token_send_pic_code = "";
    public static String token_send_verify_code = "";

    public BshBaseMapPars() {
        super();
        if (!TextUtils.isEmpty(token)) {
            put("token", token);
        }
    }

    @Override
    public BshBaseMapPars put(Object key, Object value) {
        // String.valueOf turns put(7, null) into the entry "7" → "null" rather than a null value.
        super.put(String.valueOf(key), String.valueOf(value));
        return this;
    }
}
