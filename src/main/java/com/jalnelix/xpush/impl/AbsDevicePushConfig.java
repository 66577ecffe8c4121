/*
 * Base class for each vendor push configuration. It holds the context, token callback and executor
 * that are injected through the setters. It creates a single-thread executor lazily when none was
 * set, and it forwards tokens to the callback. Call the setters before a subclass starts work,
 * because subclasses read these fields directly.
 */
package com.jalnelix.xpush.impl;

import android.content.Context;

import com.jalnelix.xpush.interfaces.IDevicePushConfig;
import com.jalnelix.xpush.interfaces.OnPushTokenCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AbsDevicePushConfig implements IDevicePushConfig {
    protected Executor mExecutor;
    protected OnPushTokenCallback mTokenCallback;
    protected Context mContext;

    protected boolean isDebug = false;

    @Override
    public void setCallback(OnPushTokenCallback callback) {
        mTokenCallback = callback;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setExecutor(Executor executor) {
        mExecutor = executor;
    }

    /**
     * The executor is created on first use, so later calls reuse the same background thread unless
     * setExecutor replaced it.
     */
    public Executor getExecutor() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        return mExecutor;
    }


    /**
     * The token is dropped silently when no callback is set or the token is null.
     */
    public void addToken(String token, String source) {
        if (mTokenCallback != null && token != null) {
            mTokenCallback.onPushToken(token, source);
        }
    }
}
