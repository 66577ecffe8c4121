package com.lanbetix.mobile.utils;

import android.util.Log;

/**
 * Log lines of the app. Without a tag the tag is {@value #DEFAULT_TAG}. Debug and info lines are
 * written only while {@link #isDebug()}.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "Bsh";
    private static boolean sDebug = true;

    private LogUtils() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
