/*
 * Public, logic-free holder pairing a building's display name with its identifier.
 */
package com.lanbetix.mobile.domain.model.selfauth;

public class SelfAuthBuilding {
    /**
     * buildingName : 10单元
     * buildingId : 2d4e28d9a6fc4d3ab3c929799e1220ef
     */
    public String buildingName;
    public String buildingId;
}
