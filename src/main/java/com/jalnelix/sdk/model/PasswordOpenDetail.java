/*
 * Holds one door's identifier, its name and two yes/no flags, all as read-only strings.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：访客密码在一个门禁上的状态；status、support 为 "1" 表示是
 */
public class PasswordOpenDetail implements java.io.Serializable {
    /**
     * Identifier of the door, kept separate from the displayed doorName.
     */
    private String doorGuid;
    private String doorName;
    private String status;
    private String support;

    public String getDoorGuid() {
        return doorGuid;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getStatus() {
        return status;
    }

    public String getSupport() {
        return support;
    }
}
