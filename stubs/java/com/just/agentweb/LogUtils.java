// Stand-in for AgentWeb 4.0.x (com.just.agentweb.LogUtils): logs only when AgentWebConfig.DEBUG is on.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {
    public static boolean isDebug() {
        return AgentWebConfig.DEBUG;
    }

    public static void i(String tag, String message) {
        if (isDebug()) {
            Log.i(tag, message);
        }
    }
}
