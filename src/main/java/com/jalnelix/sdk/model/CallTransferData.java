/*
 * Holds call transfer settings as unvalidated strings with getters and setters: the target number,
 * its nation code and number type, and a permission value.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：呼叫转移
 */
public class CallTransferData {
    private String transferNumber;
    /**
     * permission and numberType are free strings, and no allowed values are enforced here.
     */
    private String permission;
    private String nationCode;
    private String numberType;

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

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }
}
