/*
 * Opens this app's notification settings, choosing the intent form by platform level.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public final class NotificationUtil {

    private NotificationUtil() {
    }

    /**
     * Opens the system page where the user allows this app to post notifications.
     */
    public static void setOpPostNotification(Context context) {
        Intent intent = new Intent();
        // From Android 8.0 the public action takes the package through EXTRA_APP_PACKAGE. Older
        // releases take the same action string with app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // Started in a new task, with the general settings page as the fallback when no activity
        // answers.
        PermissionSettingPage.startSafely(context, intent, true);
    }
}
