/*
 * Read-only room search result: the room's id and department id, display names down to the room
 * number, and an auth type. Its names match the corresponding fields of Room, but the two classes
 * are unrelated types.
 */
package com.jalnelix.sdk.modelv2;

public class SearchRoom implements java.io.Serializable {
    private String roomNumberId;
    private String depId;
    private String depName;
    private String buildingName;
    private String unitName;
    private String roomNumber;
    private String authType;

    public String getRoomNumberId() {
        return roomNumberId;
    }

    public String getDepId() {
        return depId;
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

    public String getAuthType() {
        return authType;
    }
}
