/*
 * Holds five door-opening permissions, one String per method, each with its own getter and setter
 * and no relationship enforced among them.
 */
package com.jalnelix.sdk.model;

public class OpenDoorPermissionData {

    /**
     * 视频开门
     */
    private String videoOpenDoor;
    /**
     * This is the only permission without a descriptive comment; like the others, it is free text
     * and null until set.
     */
    private String totpOpenDoor;
    /**
     * APP开门
     */
    private String appOpenDoor;
    /**
     * 密码开门
     */
    private String passwordOpenDoor;
    /**
     * 蓝牙开门
     */
    private String bluetoothOpenDoor;

    /**
     * Returns the stored text as is, and nothing here compares it to a flag, so deciding whether a
     * value means allowed is left to the caller.
     */
    public String getTotpOpenDoor() {
        return totpOpenDoor;
    }

    public void setTotpOpenDoor(String totpOpenDoor) {
        this.totpOpenDoor = totpOpenDoor;
    }

    public String getAppOpenDoor() {
        return appOpenDoor;
    }

    public void setAppOpenDoor(String appOpenDoor) {
        this.appOpenDoor = appOpenDoor;
    }

    public String getPasswordOpenDoor() {
        return passwordOpenDoor;
    }

    public void setPasswordOpenDoor(String passwordOpenDoor) {
        this.passwordOpenDoor = passwordOpenDoor;
    }

    public String getBluetoothOpenDoor() {
        return bluetoothOpenDoor;
    }

    public void setBluetoothOpenDoor(String bluetoothOpenDoor) {
        this.bluetoothOpenDoor = bluetoothOpenDoor;
    }

    public String getVideoOpenDoor() {
        return videoOpenDoor;
    }

    public void setVideoOpenDoor(String videoOpenDoor) {
        this.videoOpenDoor = videoOpenDoor;
    }
}
