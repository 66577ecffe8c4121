package com.lanbetix.mobile.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** Mainland mobile numbers: 11 digits starting with 13-19. */
    private static final Pattern MOBILE_CN = Pattern.compile("^1[3-9]\\d{9}$");
    /** Other regions: 5 to 15 digits. */
    private static final Pattern MOBILE_OTHER = Pattern.compile("^\\d{5,15}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private RegexUtils() {
    }

    /** Whether mobile is a phone number of the region with the nation code ("86", "+86", ...). */
    public static boolean isMobilePhone(String nationCode, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // The login screens pass the number as shown, with its grouping spaces ("139 1234 5678").
        mobile = mobile.replace(" ", "");
        String code = nationCode == null ? "" : nationCode.replace("+", "").trim();
        if (TextUtils.isEmpty(code) || "86".equals(code)) {
            return MOBILE_CN.matcher(mobile).matches();
        }
        return MOBILE_OTHER.matcher(mobile).matches();
    }

    /** Whether the text holds a Chinese character. */
    public static boolean checkChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
