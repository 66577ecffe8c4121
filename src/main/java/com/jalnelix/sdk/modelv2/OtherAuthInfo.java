/*
 * Read-only list entry for an authorization record of another person. It holds record id and type,
 * auth type, person, room, creation time, validity and status. Unlike model.OtherAuthDetail, its
 * validity is one appAuthValidity string rather than a from/to pair.
 */
package com.jalnelix.sdk.modelv2;

public class OtherAuthInfo implements java.io.Serializable {
    private String recordId;
    private String recordType;
    private String authType;
    private String userName;
    private String mobileNo;
    /**
     * Reuses the nested room type of SelfAuthApplicationRecordInfo and is null when absent.
     */
    private com.jalnelix.sdk.model.SelfAuthApplicationRecordInfo.HouseInfo houseInfo;
    private String createdAt;
    private String appAuthValidity;
    private String status;

    public String getRecordId() {
        return recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public com.jalnelix.sdk.model.SelfAuthApplicationRecordInfo.HouseInfo getHouseInfo() {
        return houseInfo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAppAuthValidity() {
        return appAuthValidity;
    }

    public String getStatus() {
        return status;
    }
}
