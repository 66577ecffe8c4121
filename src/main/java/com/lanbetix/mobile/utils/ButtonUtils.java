package com.lanbetix.mobile.utils;

import android.os.SystemClock;

/**
 * Tells a second click on the same view within a short time from a real one.
 */
public final class ButtonUtils {

    private static final long DEFAULT_DIFF = 800L;
    private static long sLastClickTime;
    private static int sLastButtonId = -1;

    private ButtonUtils() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DEFAULT_DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DEFAULT_DIFF);
    }

    /**
     * True when the same button (any button for -1) was clicked less than diff ms ago; the click is
     * then not counted as the last one.
     */
    public static synchronized boolean isFastDoubleClick(int buttonId, long diff) {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - sLastClickTime;
        if (sLastButtonId == buttonId && sLastClickTime > 0 && timeD >= 0 && timeD < diff) {
            return true;
        }
        sLastClickTime = time;
        sLastButtonId = buttonId;
        return false;
    }
}
