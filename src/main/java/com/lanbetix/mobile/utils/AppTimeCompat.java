/*
 * Logs time elapsed since app start under the TomAppTime tag, using SystemClock.elapsedRealtime,
 * which counts deep sleep and ignores wall-clock changes. appStart must be called first; until
 * then appStartTime is 0, so every offset equals time since boot. The onCreate helpers log only
 * when the public isPrintActOnCreate flag is set, and the tracing hooks have empty bodies.
 */
package com.lanbetix.mobile.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * @Description 启动时间兼容封装
 */

public class AppTimeCompat {
    private static long appStartTime;
    public static boolean isPrintActOnCreate = false;
    private static final boolean isSysTrace = false;
    private static final boolean isTraceView = false;
    private static boolean isStartTraceView;

    public static void appStart() {
        appStartTime = SystemClock.elapsedRealtime();
    }

    public static void printTime(String tag) {
        long offset = SystemClock.elapsedRealtime() - appStartTime;
        // isSysTrace is a constant false, so this log line always runs.
        if (!isSysTrace) {
            Log.i("TomAppTime", tag + " time：" + offset);
        }
    }

    public static void printActivityOnCreateStart(String clzName) {
        if (isPrintActOnCreate) {
            printTime(clzName + ":onCreate:Start");
        }
    }

    public static void printActivityOnCreateEnd(String clzName) {
        if (isPrintActOnCreate) {
            printTime(clzName + ":onCreate:End");
        }
    }

    public static void appStartEnd() {
        if (isStartTraceView) {
            // The flag is cleared before stopping, so a second appStartEnd does not call
            // stopMethodTraceView again.
            isStartTraceView = false;
            stopMethodTraceView();
        }
        printTime("AppStart:End");
    }

    // Tracing hooks are no-ops in this build.
    public static void beginSection(String name) {
    }

    public static void endSection() {
    }

    public static void startMethodTraceView() {
    }

    public static void stopMethodTraceView() {
    }
}
