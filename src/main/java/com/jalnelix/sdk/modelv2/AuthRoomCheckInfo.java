/*
 * Stores a department id, a face image URL and five ints (four allow values and a department type)
 * for a room check, each with a plain getter and setter and no validation.
 */
package com.jalnelix.sdk.modelv2;

public class AuthRoomCheckInfo {

    /**
     * depId
     */
    private String depId;
    /**
     * faceimgUrl
     */
    private String faceimgUrl;
    /**
     * allowOwnerAuth
     */
    private int allowOwnerAuth;
    /**
     * allowFamilyAuthOnly
     */
    private int allowFamilyAuthOnly;
    /**
     * allowOtherAuth
     */
    private int allowOtherAuth;
    /**
     * allowFaceAuth
     */
    private int allowFaceAuth;
    /**
     * departmentType
     */
    private int departmentType;


    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    /**
     * faceimgUrl is kept as a String; no URL parsing or checking happens here.
     */
    public String getFaceimgUrl() {
        return faceimgUrl;
    }

    public void setFaceimgUrl(String faceimgUrl) {
        this.faceimgUrl = faceimgUrl;
    }

    /**
     * The allow values are plain ints; nothing here limits them to 0 or 1, so callers decide what
     * a non-zero value means.
     */
    public int getAllowOwnerAuth() {
        return allowOwnerAuth;
    }

    public void setAllowOwnerAuth(int allowOwnerAuth) {
        this.allowOwnerAuth = allowOwnerAuth;
    }

    public int getAllowFamilyAuthOnly() {
        return allowFamilyAuthOnly;
    }

    public void setAllowFamilyAuthOnly(int allowFamilyAuthOnly) {
        this.allowFamilyAuthOnly = allowFamilyAuthOnly;
    }

    public int getAllowOtherAuth() {
        return allowOtherAuth;
    }

    public void setAllowOtherAuth(int allowOtherAuth) {
        this.allowOtherAuth = allowOtherAuth;
    }

    public int getAllowFaceAuth() {
        return allowFaceAuth;
    }

    public void setAllowFaceAuth(int allowFaceAuth) {
        this.allowFaceAuth = allowFaceAuth;
    }

    /**
     * departmentType is stored as an int with no range check and no named constants in this class.
     */
    public int getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(int departmentType) {
        this.departmentType = departmentType;
    }
}
