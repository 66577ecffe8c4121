package com.jalnelix.mqtt;

/**
 * Replies of a smart lock to the commands sent over MQTT (fingerprint and NFC enrolment, unlock).
 */
public interface MqttCallbackListener {
    void onAddFinger(int total, int currentCount);

    void onAddFingerSuccess(int total, int currentCount);

    void onAddFingerFail(int code, String msg);

    void onAddNfcSuccess(String params);

    void onAddNfcFail(String params);

    void unLockSuccess(String userCode);

    void unLockFail(String userCode);
}
