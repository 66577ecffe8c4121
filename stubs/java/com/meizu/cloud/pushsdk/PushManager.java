// Stand-in for the Meizu Push SDK (com.meizu.cloud.pushsdk.PushManager), a plain stand-in: the Meizu push host cannot
// run here. Register and unregister requests are logged (tag "StandIn.Meizu"); the host's answer would come to the
// app's MzPushMessageReceiver, which nothing calls here unless a test does.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("StandIn.Meizu", "register appId=" + appId);
    }

    public static void unRegister(Context context, String appId, String appKey) {
        Log.i("StandIn.Meizu", "unRegister appId=" + appId);
    }
}
