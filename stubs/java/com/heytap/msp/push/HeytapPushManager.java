// Stand-in for OPPO/HeyTap MSP Push (com.heytap.msp.push.HeytapPushManager), a plain stand-in: the HeyTap host cannot
// run here. Requests are logged (tag "StandIn.HeyTap"); push is reported as not supported unless a test turned it
// on with setSupportPush; register then answers through the callback, with no register id unless a test set one.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    private static final String TAG = "StandIn.HeyTap";
    private static volatile boolean sSupportPush;
    private static volatile String sRegisterId;
    private static ICallBackResultService sCallback;

    private HeytapPushManager() {
    }

    /** For tests: whether this stand-in host supports push, and the register id it hands out (null = none). */
    public static void setSupportPush(boolean supportPush, String registerId) {
        sSupportPush = supportPush;
        sRegisterId = registerId;
    }

    public static void init(Context context, boolean debug) {
        Log.i(TAG, "init debug=" + debug);
    }

    public static boolean isSupportPush(Context context) {
        return sSupportPush;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        Log.i(TAG, "register appKey=" + appKey);
        sCallback = callback;
        if (callback == null) {
            return;
        }
        if (sRegisterId != null) {
            callback.onRegister(0, sRegisterId, context.getPackageName(), context.getPackageName());
        } else {
            callback.onError(-1, "no register id from the stand-in host", context.getPackageName(), context.getPackageName());
        }
    }

    public static void unRegister() {
        Log.i(TAG, "unRegister");
    }

    /** The status (0 = push on) goes to the register callback. */
    public static void getPushStatus() {
        Log.i(TAG, "getPushStatus");
        if (sCallback != null) {
            sCallback.onGetPushStatus(0, 0);
        }
    }

    public static void resumePush() {
        Log.i(TAG, "resumePush");
    }
}
