package com.jalnelix.xpush.interfaces;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * One vendor's push channel: whether this device supports it, and starting or stopping it.
 * The push token arrives through the callback.
 */
public interface IDevicePushConfig {
    boolean isSupport();

    void startPush();

    void stopPush();

    void setCallback(OnPushTokenCallback callback);

    void setContext(Context context);

    void setExecutor(Executor executor);
}
