package com.jalnelix.xpush.interfaces;

/**
 * Called when a push arrives that should wake the SDK's call service.
 */
public interface OnWakeUpListener {
    void onWakeUp();
}
