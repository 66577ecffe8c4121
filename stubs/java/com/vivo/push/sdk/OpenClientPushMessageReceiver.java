// Stand-in for the vivo Push SDK (com.vivo.push.sdk.OpenClientPushMessageReceiver), a plain stand-in: the receiver
// the vivo host would call with a clicked notification and the regId; nothing calls it here unless a test does.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver implements PushMessageCallback {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
