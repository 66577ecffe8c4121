/*
 * Read-only details of one authorization record of another person. It holds who (userName,
 * mobileNo), where (cityName through roomNumber), when and for how long (createTime, appAuthTime
 * fields), and identity-card data (cardNo through validity). Every field is a String with no
 * parsing or checks, so dates, status codes and flags reach callers exactly as received.
 * modelv2.OtherAuthApplicationDetail and OtherAuthBindDetail extend it without adding members.
 */
package com.jalnelix.sdk.model;

public class OtherAuthDetail implements java.io.Serializable {
    private String authType;
    private String userName;
    private String mobileNo;
    private String cityName;
    private String depName;
    private String buildingName;
    private String unitName;
    private String roomNumber;
    private String createTime;
    private String status;
    /**
     * Three separate strings hold the validity and its start and end. Nothing here ties them
     * together or checks that the start comes before the end.
     */
    private String appAuthTimeValid;
    private String appAuthTimeFrom;
    private String appAuthTimeTo;
    private String cardNo;
    private String birthday;
    private String nation;
    private String gender;
    private String validity;
    private String depType;

    public String getAuthType() {
        return authType;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDepName() {
        return depName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getAppAuthTimeValid() {
        return appAuthTimeValid;
    }

    public String getAppAuthTimeFrom() {
        return appAuthTimeFrom;
    }

    public String getAppAuthTimeTo() {
        return appAuthTimeTo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNation() {
        return nation;
    }

    public String getGender() {
        return gender;
    }

    public String getValidity() {
        return validity;
    }

    public String getDepType() {
        return depType;
    }
}
