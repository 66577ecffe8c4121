// Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push.MessageReceiver), a plain stand-in: the push
// host cannot run here; nothing calls this receiver's hooks unless a test does.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    /**
     * Unlike the Aliyun SDK receiver, which reads each push broadcast and calls the matching hook,
     * this empty body drops every intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary,
                                                              String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    public boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        return true;
    }

    public void onNotificationShow(Context context, String title, String summary, Map<String, String> extraMap) {
    }
}
