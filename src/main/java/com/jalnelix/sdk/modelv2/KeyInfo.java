/*
 * Describes one door key: door id, name, alias, GUID, SIP number, type and version, TOTP token,
 * PIN length and expiry, online and token-support flags, plus ssid fields and a version
 * description. The first twelve fields have getters and setters, and the five fields declared
 * after them have only getters. Most values are Strings, so numbers such as totpPinLength are not
 * parsed here.
 */
package com.jalnelix.sdk.modelv2;

public class KeyInfo {
    /**
     * 钥匙Id
     */
    private String doorId;

    /**
     * 钥匙名称
     */
    private String doorName;

    /**
     * 门口机名称
     */
    private String doorAlias;

    /**
     * 门口机GUID
     */
    private String doorGuid;

    /**
     * 门口机SipNo
     */
    private String doorSipNo;

    /**
     * 门口机型号
     */
    private String doorType;

    /**
     * 门口机版本类型
     */
    private String doorVersionType;

    /**
     * totp token字符串
     */
    private String totpToken;

    /**
     * totp Pin长度
     */
    private String totpPinLength;

    /**
     * totp到期日期、时间
     */
    private String totpExpireTime;

    /**
     * 是否在线
     */
    private int isOnline;

    /**
     * 是否支持token认证开门
     */
    private String isSupportToken;

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorAlias() {
        return doorAlias;
    }

    public void setDoorAlias(String doorAlias) {
        this.doorAlias = doorAlias;
    }

    public String getDoorGuid() {
        return doorGuid;
    }

    public void setDoorGuid(String doorGuid) {
        this.doorGuid = doorGuid;
    }

    public String getDoorSipNo() {
        return doorSipNo;
    }

    public void setDoorSipNo(String doorSipNo) {
        this.doorSipNo = doorSipNo;
    }

    public String getDoorType() {
        return doorType;
    }

    public void setDoorType(String doorType) {
        this.doorType = doorType;
    }

    public String getTotpToken() {
        return totpToken;
    }

    public void setTotpToken(String totpToken) {
        this.totpToken = totpToken;
    }

    /**
     * The PIN length is a String; callers must parse it before using it as a count, and a
     * non-numeric value is stored as given.
     */
    public String getTotpPinLength() {
        return totpPinLength;
    }

    public void setTotpPinLength(String totpPinLength) {
        this.totpPinLength = totpPinLength;
    }

    /**
     * totpExpireTime and the later totpExpiresTime are separate fields; setting one never changes
     * the other.
     */
    public String getTotpExpireTime() {
        return totpExpireTime;
    }

    public void setTotpExpireTime(String totpExpireTime) {
        this.totpExpireTime = totpExpireTime;
    }

    /**
     * isOnline is an int while isSupportToken is a String, so the two flags are tested in
     * different ways.
     */
    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getDoorVersionType() {
        return doorVersionType;
    }

    public void setDoorVersionType(String doorVersionType) {
        this.doorVersionType = doorVersionType;
    }

    public String getIsSupportToken() {
        return isSupportToken;
    }

    public void setIsSupportToken(String isSupportToken) {
        this.isSupportToken = isSupportToken;
    }
    /**
     * These five fields have getters only, so within this class nothing but whatever fills the
     * object can set them.
     */
    private String ssid;
    private String ssidSecretkey;
    private String ssidPwd;
    private String totpExpiresTime;
    private String doorVersionDescribe;

    public String getSsid() {
        return ssid;
    }

    public String getSsidSecretkey() {
        return ssidSecretkey;
    }

    public String getSsidPwd() {
        return ssidPwd;
    }

    public String getTotpExpiresTime() {
        return totpExpiresTime;
    }

    public String getDoorVersionDescribe() {
        return doorVersionDescribe;
    }
}
