// Stand-in for the mPaaS Push SDK (com.alipay.pushsdk.util.log.LogUtil), a plain stand-in: to android.util.Log.
package com.alipay.pushsdk.util.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
