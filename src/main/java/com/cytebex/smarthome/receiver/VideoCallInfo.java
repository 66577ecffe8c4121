/*
 * Holds a device code and serial number, set only at construction, between a wake command and its
 * push confirmation.
 */
package com.cytebex.smarthome.receiver;

/**
 * 视频通话信息类
 */
public class VideoCallInfo {
    private String deviceCode;
    private String sn;

    public VideoCallInfo(String deviceCode, String sn) {
        this.deviceCode = deviceCode;
        this.sn = sn;
    }

    public String getDeviceCode() { return deviceCode; }
    public String getSn() { return sn; }
}
