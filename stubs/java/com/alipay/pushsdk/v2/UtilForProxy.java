// Stand-in for the mPaaS Push SDK (com.alipay.pushsdk.v2.UtilForProxy), a plain stand-in: a vendor token would be sent
// to the mPaaS host; here it is logged (tag "StandIn.mPaaS").
package com.alipay.pushsdk.v2;

import android.content.Context;
import android.util.Log;

import com.alipay.pushsdk.data.PushOsType;

public final class UtilForProxy {
    private UtilForProxy() {
    }

    public static void notifyTokenSuccess(Context context, String token, PushOsType type) {
        Log.i("StandIn.mPaaS", "notifyTokenSuccess " + type + " " + token);
    }
}
