package com.jalnelix.log;

import android.util.Log;

/**
 * Error lines of the call engine that are always written, whatever DLog.isDebug says.
 */
public class LogExtractor {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
