// Stand-in for the mPaaS Push SDK (com.alipay.pushsdk.content.MPPushMsgServiceAdapter), a plain stand-in: the service
// the mPaaS host would call with the token and messages; the defaults log (tag "StandIn.mPaaS") and leave messages
// to the SDK (false).
package com.alipay.pushsdk.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alipay.pushsdk.data.MPPushMsg;

public class MPPushMsgServiceAdapter extends Service {
    protected void onTokenReceive(String token) {
        Log.i("StandIn.mPaaS", "onTokenReceive " + token);
    }

    protected boolean onMessageReceive(MPPushMsg msg) {
        return false;
    }

    protected boolean onChannelMessageClick(MPPushMsg msg) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
