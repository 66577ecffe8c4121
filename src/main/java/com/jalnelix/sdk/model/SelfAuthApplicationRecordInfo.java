package com.jalnelix.sdk.model;

public class SelfAuthApplicationRecordInfo implements java.io.Serializable {
    private String createdAt;
    private boolean houseInfo;
    private boolean idCardInfo;
    private String authType;
    private String status;
    private String userName;
    private String review;

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean getHouseInfo() {
        return houseInfo;
    }

    public boolean getIdCardInfo() {
        return idCardInfo;
    }

    public String getAuthType() {
        return authType;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getReview() {
        return review;
    }
}
