/*
 * Holds a device's battery level and last update time, keyed by a numeric device id.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：电量
 */
public class DeviceBatteryInfo {
    private long deviceId;
    private String lastUpdateTime;
    private int batteryLevel;

    public long getDeviceId() {
        return deviceId;
    }

    /**
     * The setter takes an int that is widened into the long field, so ids above Integer.MAX_VALUE
     * cannot be set through it.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
}
