/*
 * Receives callbacks from the Huawei messaging service. Each new token is passed to the library
 * under the source label "huawei", and each incoming message triggers the notification wake hook.
 */
package com.jalnelix.xpush.impl.huawei;

import com.jalnelix.xpush.PushNotificationWake;
import com.jalnelix.xpush.XPushLibrary;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiHMSService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        XPushLibrary.instance().addToken(token, "huawei");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        PushNotificationWake.notificationWake();
    }
}
