package com.lanbetix.mobile.modules.mine.bean;

/**
 * One row of the login devices: device model, system version and login time.
 */
public class MineInfoDeviceBean {
    private String deviceName;
    private String osVersion;
    private String loginTime;

    public MineInfoDeviceBean(String deviceName, String osVersion, String loginTime) {
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.loginTime = loginTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getLoginTime() {
        return loginTime;
    }
}
