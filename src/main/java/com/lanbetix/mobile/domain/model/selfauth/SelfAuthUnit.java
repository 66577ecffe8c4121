/*
 * Public holder pairing a unit's display name with its identifier.
 */
package com.lanbetix.mobile.domain.model.selfauth;

public class SelfAuthUnit {
    /**
     * unitName : 10单元
     * unitId : 2d4e28d9a6fc4d3ab3c929799e1220ef
     */
    public String unitName;
    public String unitId;
}
