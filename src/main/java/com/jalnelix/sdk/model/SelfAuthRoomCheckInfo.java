/*
 * Holds three authorization switches and a department type for a room check, all as strings with
 * no parsing.
 */
package com.jalnelix.sdk.model;

public class SelfAuthRoomCheckInfo {

    /**
     * The three allow fields are independent, and nothing here stops allowFamilyAuthOnly being set
     * alongside the others, so any precedence between them is decided by the caller.
     */
    private String allowOwnerAuth;

    private String allowOtherAuth;

    private String allowFamilyAuthOnly;

    private String departmentType;

    /**
     * The department type is free text, read back unchanged.
     */
    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getAllowOwnerAuth() {
        return allowOwnerAuth;
    }

    public void setAllowOwnerAuth(String allowOwnerAuth) {
        this.allowOwnerAuth = allowOwnerAuth;
    }

    public String getAllowOtherAuth() {
        return allowOtherAuth;
    }

    public void setAllowOtherAuth(String allowOtherAuth) {
        this.allowOtherAuth = allowOtherAuth;
    }

    public String getAllowFamilyAuthOnly() {
        return allowFamilyAuthOnly;
    }

    public void setAllowFamilyAuthOnly(String allowFamilyAuthOnly) {
        this.allowFamilyAuthOnly = allowFamilyAuthOnly;
    }
}
