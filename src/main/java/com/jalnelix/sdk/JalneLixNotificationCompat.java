/*
 * Picks the notification channel id for the SDK's foreground service and makes sure that channel
 * exists. An app channel id set in the ForegroundNotificationStyle wins and is returned without
 * checking that the channel was ever created. Otherwise the SDK's own id is returned, after its
 * channel is created on Android 8.0 and later if it is missing.
 */
package com.jalnelix.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.model.ForegroundNotificationStyle;

/**
 * The notification channel of the SDK's foreground service: the app's channel from its
 * ForegroundNotificationStyle, else a quiet channel of the SDK's own, made on first use.
 */
public class JalneLixNotificationCompat {
    static final String DEFAULT_CHANNEL_ID = "jalnelix_sdk_service";
    private static final String DEFAULT_CHANNEL_NAME = "Service";

    public static String getChannelId(Context context) {
        ForegroundNotificationStyle style = JalnelixSDKManager.getNotificationStyle();
        if (style != null && !TextUtils.isEmpty(style.channelId)) {
            return style.channelId;
        }
        // Channels exist only from API 26, so on older systems the default id is returned with no
        // setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_MIN);
                // Minimum importance, no badge and a null sound keep the ongoing service
                // notification quiet; the existence check above means later calls never recreate
                // or overwrite the channel.
                channel.setShowBadge(false);
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
            }
        }
        return DEFAULT_CHANNEL_ID;
    }
}
