/*
 * Callback that takes a push token and a string naming its type.
 */
package com.jalnelix.xpush.interfaces;

public interface OnPushTokenCallback {
    void onPushToken(String pushToken, String type);
}
