package com.jalnelix.sdk.model;

import android.app.PendingIntent;

/**
 * Look of the call engine's foreground notification: channel, small icon, texts and the intent
 * a tap sends.
 */
public class ForegroundNotificationStyle {
    public String channelId;
    public int icon;
    public String contentTitle;
    public String contentText;
    public PendingIntent contentIntent;
}
