/*
 * Describes one authorization grant, covering who receives it, the time window and the type, as
 * plain strings set and read through getters and setters.
 */
package com.jalnelix.sdk.model;

public class AuthInfo {
    private String authUserId;//授权用户id
    /**
     * The field is spelled authUseName, and its accessors follow that spelling.
     */
    private String authUseName;//被授权人姓名
    private String authUserMobile;//被授权人电话
    /**
     * beginTime and endTime are unparsed strings, and nothing here checks that the window is
     * ordered or well formed.
     */
    private String beginTime;//授权生效时间
    private String endTime;//授权结束时间
    private String authType;//授权类型
    /**
     * The meaning of authTypeInfo depends on authType, so set the two together, since this class
     * does not tie them.
     */
    private String authTypeInfo;//授权参数值 根据authType而定
    /**
     * nationCode is stored on its own, and nothing here combines it with the mobile number.
     */
    private String nationCode;

    public String getAuthUserId() {
        return authUserId;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    public String getAuthUseName() {
        return authUseName;
    }

    public void setAuthUseName(String authUseName) {
        this.authUseName = authUseName;
    }

    public String getAuthUserMobile() {
        return authUserMobile;
    }

    public void setAuthUserMobile(String authUserMobile) {
        this.authUserMobile = authUserMobile;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthTypeInfo() {
        return authTypeInfo;
    }

    public void setAuthTypeInfo(String authTypeInfo) {
        this.authTypeInfo = authTypeInfo;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }
}
