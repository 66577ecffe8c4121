/*
 * Receives vivo push SDK callbacks. A clicked notification's params are routed through the click
 * handler, which sets the shared clicked flag on success. A registration ID is reported as a
 * "vivo" token.
 */
package com.jalnelix.xpush.impl.vivo;

import android.content.Context;
import android.util.Log;

import com.jalnelix.xpush.SystemPushNotificationClickHandler;
import com.jalnelix.xpush.XPushLibrary;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // A null message is skipped without logging.
        if (msg != null) {
            Log.d("PushMessageReceiver", "onNotificationMessageClicked: ");
            if (SystemPushNotificationClickHandler.routerFromVivo(context, msg.getParams())) {
                SystemPushNotificationClickHandler.isSystemPushClicked = true;
                Log.e("PushMessageReceiver", "onNotificationMessageClicked: VIVO to Notice Page");
            } else {
                Log.e("PushMessageReceiver", "onNotificationMessageClicked: VIVO unknown");
            }
        }
    }

    /** vivo 在注册成功后回调此方法 */
    @Override
    public void onReceiveRegId(final Context context, String regId) {
        // The ID is passed on without an emptiness check, unlike the ID fetched in VivoPushConfig.
        XPushLibrary.instance().addToken(regId, "vivo");
    }
}
