// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk.MiPushClient), a plain stand-in: the MiPush host cannot run here.
// Requests are logged (tag "StandIn.MiPush"); no regId is given unless a test set one with setRegId.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public final class MiPushClient {
    private static volatile String sRegId;

    private MiPushClient() {
    }

    /** For tests: the regId this stand-in host hands out (null = none). */
    public static void setRegId(String regId) {
        sRegId = regId;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("StandIn.MiPush", "registerPush appId=" + appId);
    }

    public static String getRegId(Context context) {
        return sRegId;
    }

    public static void unregisterPush(Context context) {
        Log.i("StandIn.MiPush", "unregisterPush");
    }
}
