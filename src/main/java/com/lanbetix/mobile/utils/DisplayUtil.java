package com.lanbetix.mobile.utils;

import android.content.res.Resources;

/**
 * Size of the device screen in pixels.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen area that shows content. */
    public static int getShowHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
