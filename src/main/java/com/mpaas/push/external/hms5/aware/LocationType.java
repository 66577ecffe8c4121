/*
 * Enumerates geofence trigger kinds, each with a desc string equal to its name and a lookup from
 * that string back to the constant.
 */
package com.mpaas.push.external.hms5.aware;

import java.util.HashMap;
import java.util.Map;

/**
 * 地理围栏类型枚举
 */
public enum LocationType{

    /**
     * 进入特定区域
     */
    LOCATION_ENTER("LOCATION_ENTER"),

    /**
     * 长期停留指定区域
     */
    LOCATION_STAY("LOCATION_STAY"),

    /**
     * 离开特定区域
     */
    LOCATION_EXIT("LOCATION_EXIT");

    public String desc;
    private static final Map<String, LocationType> typesByDesc = new HashMap<>();

    static {
        // Enum static blocks run after all constants exist, so values() is complete; each desc is
        // stored as it stood at that moment.
        for (LocationType type : LocationType.values()) {
            typesByDesc.put(type.desc, type);
        }
    }

    LocationType(String desc) {
        this.desc = desc;
    }

    /**
     * Returns null for any string that is not registered: "LOCATION_STAY" gives LOCATION_STAY, but
     * "location_stay" gives null.
     */
    public static LocationType fromString(String desc) {
        return typesByDesc.get(desc);
    }
}
