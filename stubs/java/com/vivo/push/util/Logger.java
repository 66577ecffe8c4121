// Stand-in for the vivo Push SDK (com.vivo.push.util.Logger), a plain stand-in: to android.util.Log.
package com.vivo.push.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
