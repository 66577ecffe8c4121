/*
 * Read-only record of one authorization application: applicant name, auth type, status, review
 * text and creation time, plus nested room and identity-card objects. The nested classes have
 * public mutable fields and no methods, so any holder can change them in place.
 * modelv2.OtherAuthInfo also uses HouseInfo, and modelv2.SelfAuthInfo extends this class.
 */
package com.jalnelix.sdk.model;

public class SelfAuthApplicationRecordInfo implements java.io.Serializable {
    private String createdAt;
    /**
     * Either nested object is null when not set, so check it before reading a field such as
     * houseInfo.depName.
     */
    private HouseInfo houseInfo;
    private IdCardInfo idCardInfo;
    private String authType;
    private String status;
    private String userName;
    private String review;

    public String getCreatedAt() {
        return createdAt;
    }

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    public IdCardInfo getIdCardInfo() {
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

    /** The room applied for. */
    public static class HouseInfo implements java.io.Serializable {
        public String depName;
        public String depType;
        public String cityName;
        public String managerTel;
        public String buildingName;
        public String unitName;
        public String roomNumber;
    }

    /** The applicant's identity card. */
    public static class IdCardInfo implements java.io.Serializable {
        public String cardNo;
        public String nation;
        public String gender;
        public String birthday;
        public String validity;
    }
}
