/*
 * Holds one device count with no setter; an unfilled count reads as 0.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：本地用户组统计
 */
public class LockUserCountInfo implements java.io.Serializable {
    private int deviceCount;

    public int getDeviceCount() {
        return deviceCount;
    }
}
