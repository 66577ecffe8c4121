/*
 * Holds one static wake-up listener that notificationWake calls if set; setting another listener
 * replaces it.
 */
package com.jalnelix.xpush;

import com.jalnelix.xpush.interfaces.OnWakeUpListener;

public class PushNotificationWake {

    private static OnWakeUpListener sOnWakeUpListener;

    public static void setOnWakeUpListener(OnWakeUpListener onWakeUpListener) {
        sOnWakeUpListener = onWakeUpListener;
    }

    public static void notificationWake() {
        if(sOnWakeUpListener != null) {
            sOnWakeUpListener.onWakeUp();
        }
    }
}
