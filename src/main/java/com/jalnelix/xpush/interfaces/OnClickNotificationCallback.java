package com.jalnelix.xpush.interfaces;

import android.content.Context;

/**
 * A tap on a vendor push notification; returns whether the app handled it.
 */
public interface OnClickNotificationCallback {
    boolean onClickNotification(Context context, String cmd, String data, String transactionID);
}
