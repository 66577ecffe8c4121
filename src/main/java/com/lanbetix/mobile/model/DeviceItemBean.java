/*
 * Holds one device's id, code, name, status, creation time, battery level, whether the current
 * user created it, and its license entry, with a getter and setter for each. toString covers only
 * id, code, name and status, leaving out time, battery, the owner flag and the license.
 */
package com.lanbetix.mobile.model;

/**
 * One bound device of a home, as the device list and the bind answer give it (read by Gson).
 */
public class DeviceItemBean {
    /**
     * A long, so ids beyond the int range stay whole; it reads 0 when never set.
     */
    private long deviceId;
    private String deviceCode;
    private String deviceName;
    /**
     * Status code as an int; its values are not defined in this class, and it reads 0 when never
     * set.
     */
    private int deviceStatus;
    private String createTime;
    /**
     * Battery as an int, reading 0 when the value is absent.
     */
    private int battery;
    private boolean createdByMe;
    /**
     * Null until it is set.
     */
    private P2pLicenseResItem p2pLicenseRes;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isCreatedByMe() {
        return createdByMe;
    }

    public void setCreatedByMe(boolean createdByMe) {
        this.createdByMe = createdByMe;
    }

    public P2pLicenseResItem getP2pLicenseRes() {
        return p2pLicenseRes;
    }

    public void setP2pLicenseRes(P2pLicenseResItem p2pLicenseRes) {
        this.p2pLicenseRes = p2pLicenseRes;
    }

    /**
     * Strings are quoted and nulls print as the word null; for example id 7, code A1, no name and
     * status 1 give DeviceItemBean{deviceId=7, deviceCode='A1', deviceName='null',
     * deviceStatus=1}.
     */
    @Override
    public String toString() {
        return "DeviceItemBean{" +
                "deviceId=" + deviceId +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceStatus=" + deviceStatus +
                '}';
    }
}
