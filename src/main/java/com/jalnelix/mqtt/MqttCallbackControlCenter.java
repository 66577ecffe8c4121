package com.jalnelix.mqtt;

/**
 * MqttCallbackListener that ignores every reply; listeners override the ones they wait for.
 */
public abstract class MqttCallbackControlCenter implements MqttCallbackListener {
    @Override
    public void onAddFinger(int total, int currentCount) {
    }

    @Override
    public void onAddFingerSuccess(int total, int currentCount) {
    }

    @Override
    public void onAddFingerFail(int code, String msg) {
    }

    @Override
    public void onAddNfcSuccess(String params) {
    }

    @Override
    public void onAddNfcFail(String params) {
    }

    @Override
    public void unLockSuccess(String userCode) {
    }

    @Override
    public void unLockFail(String userCode) {
    }
}
