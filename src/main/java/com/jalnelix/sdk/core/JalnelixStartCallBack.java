package com.jalnelix.sdk.core;

/**
 * Result of starting the call engine with a token the caller keeps fresh.
 */
public interface JalnelixStartCallBack {
    void onSdkSuccess(String msg);

    void onTokenExpired(String msg);
}
