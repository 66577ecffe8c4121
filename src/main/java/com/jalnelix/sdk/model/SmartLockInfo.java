/*
 * Describes one smart lock as a user sees it: id, code, secret, status, name, image, SIP number,
 * user code, and whether it is manageable and online. Values are plain fields with getters and
 * setters, and toString builds a one-line text from them.
 */
package com.jalnelix.sdk.model;

public class SmartLockInfo {
    //创建时间
    private String createTime;
    //设备id
    private long deviceId;
    //设备编码
    private String deviceCode;
    //设备密钥
    private String deviceSecret;
    //设备状态
    private String deviceStatus;
    //设备名称
    private String deviceName;
    //设备图片地址
    private String deviceImgUrl;
    //设备sip账号
    private String deviceSipNo;
    //用户编码
    private String userCode;
    //用户是否可以管理
    private boolean manageable;
    //设备是否在线
    private boolean isOnline;

    /**
     * The boolean field isOnline pairs with isOnline() and setOnline(), the usual bean names for a
     * boolean, which is why there is no getIsOnline.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getDeviceImgUrl() {
        return deviceImgUrl;
    }

    public void setDeviceImgUrl(String deviceImgUrl) {
        this.deviceImgUrl = deviceImgUrl;
    }

    public String getDeviceSipNo() {
        return deviceSipNo;
    }

    public void setDeviceSipNo(String deviceSipNo) {
        this.deviceSipNo = deviceSipNo;
    }

    /**
     * isManageable and getManageable both return the same field, so either name reads the value
     * set by setManageable.
     */
    public boolean isManageable() {
        return manageable;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean getManageable() {
        return manageable;
    }

    public void setManageable(boolean manageable) {
        this.manageable = manageable;
    }

    /**
     * The id is a long, so an unset id reads as 0.
     */
    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * The output lists every field except deviceSecret, and a new field appears only if it is
     * added to this concatenation. A null string prints as null inside the quotes, for example
     * deviceName='null'.
     */
    @Override
    public String toString() {
        return "SmartLockInfo{" +
                "createTime='" + createTime + '\'' +
                ", deviceId=" + deviceId +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceStatus='" + deviceStatus + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceImgUrl='" + deviceImgUrl + '\'' +
                ", deviceSipNo='" + deviceSipNo + '\'' +
                ", userCode='" + userCode + '\'' +
                ", manageable=" + manageable +
                ", isOnline=" + isOnline +
                '}';
    }
}
