/*
 * Read-only building name and id, both strings that are null when unset.
 */
package com.jalnelix.sdk.modelv2;

public class BuildingInfo implements java.io.Serializable {
    private String buildingName;
    private String buildingId;

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingId() {
        return buildingId;
    }
}
