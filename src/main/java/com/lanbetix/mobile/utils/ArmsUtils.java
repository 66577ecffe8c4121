package com.lanbetix.mobile.utils;

import android.content.Context;

/**
 * Screen and unit helpers, and the login password digest.
 */
public final class ArmsUtils {

    private ArmsUtils() {
    }

    /**
     * The form in which a login password travels: its MD5 (32 lower-case hex digits). The plain
     * password is never sent.
     */
    public static String enMD5LoginPwd(String pwd) {
        return Md5Coder.md5(pwd);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    public static int getScreenHeidth(Context context) {
        return DeviceUtils.getScreenHeight(context);
    }
}
