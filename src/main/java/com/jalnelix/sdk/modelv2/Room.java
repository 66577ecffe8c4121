/*
 * Read-only room record with 23 String fields and one getter each. Several fields come in two
 * spellings that are kept apart: buildingId/buildId, buildingName/buildName, buildingNo/buildNo,
 * roomNumber/roomNo and authType/autuType. Each getter returns only its own field, with no
 * fallback to the other, so one of a pair can be null while the other is set. model.Room adds
 * snake_case aliases, and OwnerRoom extends this class unchanged.
 */
package com.jalnelix.sdk.modelv2;

public class Room implements java.io.Serializable {
    private String depName;
    private String buildingName;
    private String unitName;
    private String roomNumber;
    private String authType;
    private String authTime;
    private String depId;
    private String buildingId;
    private String buildingNo;
    private String roomNumberId;
    private String unitId;
    private String unitNo;
    private String autuType;
    private String authorizationNumber;
    private String openCardNumber;
    private String roomFullName;
    private String isSelfAuth;
    private String depType;
    /**
     * The fields from here on, like authTime, have no snake_case alias in model.Room. Readers of
     * that class reach them only through these getters.
     */
    private String roomId;
    private String buildId;
    private String buildName;
    private String buildNo;
    private String roomNo;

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

    public String getAuthType() {
        return authType;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getDepId() {
        return depId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public String getRoomNumberId() {
        return roomNumberId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public String getAutuType() {
        return autuType;
    }

    public String getAuthorizationNumber() {
        return authorizationNumber;
    }

    public String getOpenCardNumber() {
        return openCardNumber;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public String getIsSelfAuth() {
        return isSelfAuth;
    }

    public String getDepType() {
        return depType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getBuildNo() {
        return buildNo;
    }

    public String getRoomNo() {
        return roomNo;
    }
}
