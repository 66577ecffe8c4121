/*
 * Enumerates the screen events a barrier can watch, each with a desc string equal to its name and
 * a reverse lookup from desc.
 */
package com.mpaas.push.external.hms5.aware;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备锁屏事件类型枚举
 */
public enum ScreenType {

    /**
     * 设备亮屏
     */
    SCREEN_ON("SCREEN_ON"),

    /**
     * 设备熄灭屏幕
     */
    SCREEN_OFF("SCREEN_OFF"),

    /**
     * 设备解锁
     */
    SCREEN_UNLOCK("SCREEN_UNLOCK");

    public String desc;
    private static final Map<String,ScreenType> typesByDesc = new HashMap<>();

    static {
        for (ScreenType type : ScreenType.values()) {
            typesByDesc.put(type.desc, type);
        }
    }

    ScreenType(String desc) {
        this.desc = desc;
    }

    /**
     * Unknown or differently cased strings return null; for example, "screen_on" does not match
     * SCREEN_ON.
     */
    public static ScreenType fromString(String desc) {
        return typesByDesc.get(desc);
    }
}
