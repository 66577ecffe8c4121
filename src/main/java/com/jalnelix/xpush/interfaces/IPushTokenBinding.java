package com.jalnelix.xpush.interfaces;

/**
 * Binds a vendor push token to the user on the server (the app's XPush).
 */
public interface IPushTokenBinding {
    void onBinding(String token, String system);

    boolean isBinding();
}
