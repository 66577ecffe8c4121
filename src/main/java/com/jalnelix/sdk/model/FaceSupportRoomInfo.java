/*
 * Read-only record of a room's face-access offer. It holds the department, unit and room ids, auth
 * type, location, face-pay flag, free days, monthly price, button action, status, and app and face
 * authorization validity. It has getters only, so no code here changes a value after it is filled.
 */
package com.jalnelix.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The v1 twin of modelv2.FaceSupportRoomInfo, filled from it by JSON name (DataMapper). Unlike the
 * v2 model every value is a string, as the app compares them with "1", "2", ... and shows them.
 */
public class FaceSupportRoomInfo implements java.io.Serializable {
    private String depName;
    private String depId;
    private String unitId;
    /**
     * The JSON key is roomNumberId while the field and getter say roomId, so data keyed as roomId
     * leaves this null under Gson.
     */
    @SerializedName("roomNumberId")
    private String roomId;
    private String authType;
    private String location;
    private String isFacePay;
    private String freeDays;
    /**
     * The price stays as text, so nothing is rounded here, and callers must parse it before doing
     * arithmetic.
     */
    private String pricePerMonth;
    private String buttonAction;
    private String status;
    private String appAuthValidity;
    private String faceAuthValidity;

    public String getDepName() {
        return depName;
    }

    public String getDepId() {
        return depId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAuthType() {
        return authType;
    }

    public String getLocation() {
        return location;
    }

    public String getIsFacePay() {
        return isFacePay;
    }

    public String getFreeDays() {
        return freeDays;
    }

    public String getPricePerMonth() {
        return pricePerMonth;
    }

    public String getButtonAction() {
        return buttonAction;
    }

    public String getStatus() {
        return status;
    }

    public String getAppAuthValidity() {
        return appAuthValidity;
    }

    public String getFaceAuthValidity() {
        return faceAuthValidity;
    }
}
