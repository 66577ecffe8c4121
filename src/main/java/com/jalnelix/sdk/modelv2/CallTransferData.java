/*
 * Holds call-transfer settings as four Strings: country code, transfer number, permission and a
 * phone-check result.
 */
package com.jalnelix.sdk.modelv2;

import com.google.gson.annotations.SerializedName;

public class CallTransferData {

    /**
     * 国家区号
     */
    private String nationCode;
    /**
     * 转接号码
     */
    @SerializedName("transferMobile")
    private String transferNumber;
    /**
     * 授权类型
     */
    @SerializedName("setPermission")
    private String permission;
    /**
     * 转接电话是否正确
     */
    private String isMobileNo;

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    /**
     * permission maps to the JSON key setPermission and holds a plain String value.
     */
    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getIsMobileNo() {
        return isMobileNo;
    }

    public void setIsMobileNo(String isMobileNo) {
        this.isMobileNo = isMobileNo;
    }
}
