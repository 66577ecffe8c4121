/*
 * Holds a user's face-related profile: phone country code and number, name, face image URL, help
 * URL, nested face settings and paid status. Gson's SerializedName maps the faceImgUrl field to
 * the key "faceimgUrl", while the other fields use their own names as keys.
 */
package com.jalnelix.sdk.model;

import com.google.gson.annotations.SerializedName;

public class UserFaceInfo {

    private String nationCode;
    private String mobileNo;
    private String userName;
    /**
     * The key differs from the field name only in case, and Gson matches keys exactly. The field
     * can be renamed without changing the key, but altering the annotation value would leave
     * faceImgUrl null after parsing.
     */
    @SerializedName("faceimgUrl")
    private String faceImgUrl;
    /**
     * 帮助文本地址
     */
    private String helpUrl;
    /**
     * 人脸相关设置信息
     */
    private FaceSettings faceppSettings;
    /**
     * 用户付费状态
     */
    private String userPaidStatus;

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    /**
     * Returns the stored FaceSettings reference itself with no copy, and it is null until set.
     */
    public FaceSettings getFaceppSettings() {
        return faceppSettings;
    }

    public void setFaceppSettings(FaceSettings faceppSettings) {
        this.faceppSettings = faceppSettings;
    }

    public String getUserPaidStatus() {
        return userPaidStatus;
    }

    public void setUserPaidStatus(String userPaidStatus) {
        this.userPaidStatus = userPaidStatus;
    }
}
