/*
 * A unit's name and id, read-only; no constructor or setter here sets either field, so both start
 * null.
 */
package com.jalnelix.sdk.modelv2;

public class UnitInfo implements java.io.Serializable {
    private String unitName;
    private String unitId;

    public String getUnitName() {
        return unitName;
    }

    public String getUnitId() {
        return unitId;
    }
}
