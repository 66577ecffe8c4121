/*
 * Adds snake_case aliases to modelv2.Room, such as getDep_name() returning getDepName(), so both
 * spellings read the same field. Seventeen getters have aliases; authTime, roomId, buildId,
 * buildName, buildNo and roomNo have only the inherited camelCase getters.
 */
package com.jalnelix.sdk.model;

public class Room extends com.jalnelix.sdk.modelv2.Room implements java.io.Serializable {

    public String getDep_name() {
        return getDepName();
    }

    public String getBuilding_name() {
        return getBuildingName();
    }

    public String getUnit_name() {
        return getUnitName();
    }

    public String getRoom_number() {
        return getRoomNumber();
    }

    public String getAuth_type() {
        return getAuthType();
    }

    public String getDep_id() {
        return getDepId();
    }

    public String getBuilding_id() {
        return getBuildingId();
    }

    public String getBuilding_no() {
        return getBuildingNo();
    }

    public String getRoom_number_id() {
        return getRoomNumberId();
    }

    public String getUnit_id() {
        return getUnitId();
    }

    public String getUnit_no() {
        return getUnitNo();
    }

    /**
     * Forwards to getAutuType, whose field is separate from the authType behind getAuth_type, so
     * the two can differ.
     */
    public String getAutu_type() {
        return getAutuType();
    }

    public String getAuthorization_number() {
        return getAuthorizationNumber();
    }

    public String getOpen_card_number() {
        return getOpenCardNumber();
    }

    public String getRoom_full_name() {
        return getRoomFullName();
    }

    public String getIs_self_auth() {
        return getIsSelfAuth();
    }

    public String getDep_type() {
        return getDepType();
    }
}
