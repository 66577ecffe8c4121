/*
 * Holds a user id, a device name and a home name as strings, each with a plain getter and setter
 * that do no checks.
 */
package com.lanbetix.mobile.model;

public class LockPreBindingLockBean {
    /**
     * A String here, while other beans in this package keep user ids as numbers.
     */
    private String userId;
    private String deviceName;
    private String homeName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

}
