// Stand-in for the vivo Push SDK (com.vivo.push.PushClient), a plain stand-in: the vivo push host cannot run here.
// Each call is logged (tag "StandIn.vivo") as the request the host would get; switching push on or off succeeds
// (state 0); no regId is given unless a test set one with setRegId.
package com.vivo.push;

import android.content.Context;
import android.util.Log;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.restructure.PushEnvironment;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static final String TAG = "StandIn.vivo";
    private static final PushClient INSTANCE = new PushClient();
    private static volatile String sRegId;

    private PushClient() {
    }

    /** For tests: the regId this stand-in host hands out (null = none). */
    public static void setRegId(String regId) {
        sRegId = regId;
    }

    static String regId() {
        return sRegId;
    }

    public static PushClient getInstance(Context context) {
        PushEnvironment.getInstance().setContext(context);
        return INSTANCE;
    }

    public boolean isSupport() {
        return true;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        Log.i(TAG, "initialize " + config);
    }

    public void turnOnPush(IPushActionListener listener) {
        Log.i(TAG, "turnOnPush");
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        Log.i(TAG, "turnOffPush");
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    /** Gives the regId, or fails with code 10000 (no regId) when the host has none. */
    public void getRegId(IPushQueryActionListener listener) {
        Log.i(TAG, "getRegId");
        String regId = sRegId;
        if (regId != null) {
            listener.onSuccess(regId);
        } else {
            listener.onFail(10000);
        }
    }
}
