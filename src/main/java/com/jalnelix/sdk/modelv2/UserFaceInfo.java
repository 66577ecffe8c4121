/*
 * Describes a user for the face features: nation code and mobile number, name, face image and help
 * URLs, a FaceSettings object and a paid status. Every field is private and reached through plain
 * accessors, and the class is shaped for Gson binding. All values start as null until set or
 * filled by deserialization.
 */
package com.jalnelix.sdk.modelv2;

import com.jalnelix.sdk.model.FaceSettings;
import com.google.gson.annotations.SerializedName;

/***
 * 用户信息
 */
public class UserFaceInfo {

    private String nationCode;
    private String mobileNo;
    private String userName;
    /**
     * Gson reads and writes this field under the JSON key "faceimgUrl", with a lower-case i. The
     * unannotated fields bind by their Java names under Gson's default naming, so renaming one of
     * them changes its JSON key.
     */
    @SerializedName("faceimgUrl")
    private String faceImgUrl;
    private String helpUrl;
    private FaceSettings faceappSettings;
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

    public FaceSettings getFaceappSettings() {
        return faceappSettings;
    }

    public void setFaceappSettings(FaceSettings faceappSettings) {
        this.faceappSettings = faceappSettings;
    }

    public String getUserPaidStatus() {
        return userPaidStatus;
    }

    public void setUserPaidStatus(String userPaidStatus) {
        this.userPaidStatus = userPaidStatus;
    }
}
