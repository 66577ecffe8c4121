/*
 * Schedules and cancels one repeating wakeup alarm whose PendingIntent starts
 * JalneLixPhoneService. Both public methods build that PendingIntent through keepAliveIntent with
 * the same request code and Intent, so cancelKeepAliveIntent finds the one that
 * startKeepAliveForAlarm scheduled.
 */
package com.jalnelix.sdk.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.jalnelix.sdk.JalneLixPhoneService;

/**
 * Keeps the call service alive: an inexact repeating alarm that starts JalneLixPhoneService
 * again if the system stopped it.
 */
public class AlarmKeepAliveUtils {
    /**
     * 5 * 60 * 1000 = 300000 ms, that is five minutes. It is used both as the delay before the
     * first alarm and as the repeat interval.
     */
    static final long KEEP_ALIVE_INTERVAL = 5 * 60 * 1000L;
    /**
     * Must match in both methods, or cancel would look up a different PendingIntent and leave the
     * alarm running.
     */
    private static final int REQUEST_CODE = 0x4a4c;

    private static PendingIntent keepAliveIntent(Context context, int flags) {
        Intent intent = new Intent(context, JalneLixPhoneService.class);
        // From Android 8.0 a background app may not start a plain service, so the
        // foreground-service form is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, REQUEST_CODE, intent, flags | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, REQUEST_CODE, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void startKeepAliveForAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // Inexact repeating lets the system batch alarms, so each start may drift from the
        // five-minute mark.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL,
                keepAliveIntent(context, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void cancelKeepAliveIntent(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
        // cancelled if the alarm was never set.
        PendingIntent pendingIntent = keepAliveIntent(context, PendingIntent.FLAG_NO_CREATE);
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
