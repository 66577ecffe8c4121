/*
 * Serializable value object for one door entry: identifiers, Wi-Fi settings, dynamic-code and totp
 * settings, online state and version details, all held as public strings. equals and hashCode both
 * cover the same sixteen fields, so two instances match only when every field is equal or null on
 * both sides, and equal instances hash alike. toString lists all sixteen fields by name.
 */
package com.lanbetix.mobile.model;

import java.io.Serializable;

/**
 * <p>
 * 门禁model
 */
public class DoorKeyModel implements Serializable {

    /**
     * doorId is only one of the sixteen fields that equals compares, so two entries with the same
     * doorId but a different name or online flag are not equal.
     */
    public String doorId;

    public String doorName;

    /**
     * 门的别名
     */
    public String doorAlias;

    public String doorGuid;

    public String doorSipNo;

    /**
     * wifi - ssid
     */
    public String ssid;

    /**
     * wifi - ssid密钥
     */
    public String ssidSecretkey;

    /**
     * wifi - ssid密码
     */
    public String ssidPwd;

    /**
     * 是否支持动态码
     */
    public String isSupportToken;

    public String doorType;

    /**
     * totpToken and the two fields below are plain strings; nothing in this class parses the pin
     * length or the expiry, so callers must convert them before any numeric use.
     */
    public String totpToken;

    public String totpPinLength;

    public String totpExpiresTime;

    /**
     * 门机器是否在线
     */
    public String isOnline;

    /**
     * 门禁版本类型
     */
    public String doorVersionType;

    /**
     * 门禁版本的描述信息
     */
    public String doorVersionDescribe;

    /**
     * Leaves every field null; all fields are public and are assigned directly by whoever fills
     * the object.
     */
    public DoorKeyModel() {
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a DoorKeyModel;
     * each pair of fields passes when both are null or String.equals holds, and the first mismatch
     * returns false at once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        DoorKeyModel model = (DoorKeyModel) o;

        // For example, doorId null on both sides passes, while null against "12" fails, because
        // the non-null side is the one whose equals is called or the other side must also be null.
        if (doorId != null ? !doorId.equals(model.doorId) : model.doorId != null)
            return false;
        if (doorName != null ? !doorName.equals(model.doorName) : model.doorName != null)
            return false;
        if (doorAlias != null ? !doorAlias.equals(model.doorAlias) : model.doorAlias != null)
            return false;
        if (doorGuid != null ? !doorGuid.equals(model.doorGuid) : model.doorGuid != null)
            return false;
        if (doorSipNo != null ? !doorSipNo.equals(model.doorSipNo) : model.doorSipNo != null)
            return false;
        if (ssid != null ? !ssid.equals(model.ssid) : model.ssid != null)
            return false;
        if (ssidSecretkey != null ? !ssidSecretkey.equals(model.ssidSecretkey) : model.ssidSecretkey != null)
            return false;
        if (ssidPwd != null ? !ssidPwd.equals(model.ssidPwd) : model.ssidPwd != null)
            return false;
        if (doorType != null ? !doorType.equals(model.doorType) : model.doorType != null)
            return false;
        if (isSupportToken != null ? !isSupportToken.equals(model.isSupportToken) : model.isSupportToken != null)
            return false;
        if (totpToken != null ? !totpToken.equals(model.totpToken) : model.totpToken != null)
            return false;
        if (totpPinLength != null ? !totpPinLength.equals(model.totpPinLength) : model.totpPinLength != null)
            return false;
        if (totpExpiresTime != null ? !totpExpiresTime.equals(model.totpExpiresTime) : model.totpExpiresTime != null)
            return false;
        if (isOnline != null ? !isOnline.equals(model.isOnline) : model.isOnline != null)
            return false;
        if (doorVersionType != null ? !doorVersionType.equals(model.doorVersionType) : model.doorVersionType != null)
            return false;
        // The last field's comparison is returned directly instead of through another if, and null
        // on both sides again counts as equal.
        return doorVersionDescribe != null ? doorVersionDescribe.equals(model.doorVersionDescribe) : model.doorVersionDescribe == null;
    }

    /**
     * Folds the same sixteen fields as equals with the multiplier 31 and counts null as 0. For
     * example, with only doorId "a" (hash 97) set, the result is 97 multiplied by 31 fifteen
     * times, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = doorId != null ? doorId.hashCode() : 0;
        result = 31 * result + (doorName != null ? doorName.hashCode() : 0);
        result = 31 * result + (doorAlias != null ? doorAlias.hashCode() : 0);
        result = 31 * result + (doorGuid != null ? doorGuid.hashCode() : 0);
        result = 31 * result + (doorSipNo != null ? doorSipNo.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        result = 31 * result + (ssidSecretkey != null ? ssidSecretkey.hashCode() : 0);
        result = 31 * result + (ssidPwd != null ? ssidPwd.hashCode() : 0);
        result = 31 * result + (doorType != null ? doorType.hashCode() : 0);
        result = 31 * result + (isSupportToken != null ? isSupportToken.hashCode() : 0);
        result = 31 * result + (totpToken != null ? totpToken.hashCode() : 0);
        result = 31 * result + (totpPinLength != null ? totpPinLength.hashCode() : 0);
        result = 31 * result + (totpExpiresTime != null ? totpExpiresTime.hashCode() : 0);
        result = 31 * result + (isOnline != null ? isOnline.hashCode() : 0);
        result = 31 * result + (doorVersionType != null ? doorVersionType.hashCode() : 0);
        result = 31 * result + (doorVersionDescribe != null ? doorVersionDescribe.hashCode() : 0);
        return result;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and can't be told apart
     * from the text "null".
     */
    @Override
    public String toString() {
        return "DoorKeyModel{" +
                "doorId='" + doorId + '\'' +
                ", doorName='" + doorName + '\'' +
                ", doorAlias='" + doorAlias + '\'' +
                ", doorGuid='" + doorGuid + '\'' +
                ", doorSipNo='" + doorSipNo + '\'' +
                ", ssid='" + ssid + '\'' +
                ", ssidSecretkey='" + ssidSecretkey + '\'' +
                ", ssidPwd='" + ssidPwd + '\'' +
                ", doorType='" + doorType + '\'' +
                ", isSupportToken='" + isSupportToken + '\'' +
                ", totpToken='" + totpToken + '\'' +
                ", totpPinLength='" + totpPinLength + '\'' +
                ", totpExpiresTime='" + totpExpiresTime + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", doorVersionType='" + doorVersionType + '\'' +
                ", doorVersionDescribe='" + doorVersionDescribe + '\'' +
                '}';
    }
}
