/*
 * The record returned for an authentication application: applicant, room address, identity, status
 * code and text, city, phone, apply time, department, verification code and expiry times. Every
 * field is read and written through plain accessors with no checks. Three expiry fields use
 * @SerializedName, so their Java names differ from the JSON keys, which end in "Etime".
 */
package com.jalnelix.sdk.modelv2;

import com.google.gson.annotations.SerializedName;

/**
 * 功能描述：申请认证回执返回对象
 */
public class AuthApplyRecordInfo {
    // 申请人
    private String applyPerson;
    // 房屋地址
    private String roomFullName;
    // 申请身份
    private String applyIdentity;
    // 状态码
    private int statusCode;
    /**
     * statusInfo is stored apart from statusCode; nothing here keeps the text in step with the
     * code.
     */
    private String statusInfo;
    private String usaId;
    private String cityName;
    private String mobileNo;
    // 申请的时间
    private String applyTime;
    // 是否注册了二代证
    private int regCard;
    // 部门的名字
    private String depName;
    /**
     * Stored as a String, so leading zeros in a code are kept as given.
     */
    private String verificationCode;
    // 是否能发送短信
    private int isAllowSendSms;
    /**
     * Kept as a String, unlike the int statusCode, with no conversion in its accessors.
     */
    private String selfHelpStatus;
    @SerializedName("idCardAuthEtime")
    private String idCardAuthEndTime;
    /**
     * Same mapping for roomCardAuthEtime; the getter is named after the Java field, not the JSON
     * key.
     */
    @SerializedName("roomCardAuthEtime")
    private String roomCardAuthEndTime;
    /**
     * appAuthEtime maps to appAuthEndTime; all three end times stay Strings, so no date parsing
     * happens here.
     */
    @SerializedName("appAuthEtime")
    private String appAuthEndTime;
    // 审核原因
    private String reviewReason;
    // 城市id
    private String cityId;


    public String getUsaId() {
        return usaId;
    }

    public void setUsaId(String usaId) {
        this.usaId = usaId;
    }

    /**
     * 是否能发送短信
     */
    public int getIsAllowSendSms() {
        return isAllowSendSms;
    }

    /**
     * 是否能发送短信
     */
    public void setIsAllowSendSms(int isAllowSendSms) {
        this.isAllowSendSms = isAllowSendSms;
    }

    /**
     * 手机号
     */
    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * 手机号
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * 是否注册了二代证
     */
    public int getRegCard() {
        return regCard;
    }

    /**
     * 是否注册了二代证
     */
    public void setRegCard(int regCard) {
        this.regCard = regCard;
    }

    /**
     * 部门的名字
     */
    public String getDepName() {
        return depName;
    }

    /**
     * Stores the department name as given; null is accepted and later returned by getDepName.
     */
    public void setDepName(String depName) {
        this.depName = depName;
    }

    /**
     * 验证码
     */
    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getSelfHelpStatus() {
        return selfHelpStatus;
    }

    public void setSelfHelpStatus(String selfHelpStatus) {
        this.selfHelpStatus = selfHelpStatus;
    }

    /**
     * 申请认证身份
     */
    public String getApplyIdentity() {
        return applyIdentity;
    }

    public void setApplyIdentity(String applyIdentity) {
        this.applyIdentity = applyIdentity;
    }

    /**
     * 申请人
     */
    public String getApplyPerson() {
        return applyPerson;
    }

    public void setApplyPerson(String applyPerson) {
        this.applyPerson = applyPerson;
    }

    /**
     * 状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns statusInfo exactly as stored; it is not derived from statusCode.
     */
    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    /**
     * 申请时间
     */
    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * 房屋地址
     */
    public String getRoomFullName() {
        return roomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        this.roomFullName = roomFullName;
    }

    /**
     * 城市名称
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 城市ID
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * cityId and cityName are set separately, so nothing ties one to the other.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 身份证认证到期时间
     */
    public String getIdCardAuthEndTime() {
        return idCardAuthEndTime;
    }

    public void setIdCardAuthEndTime(String idCardAuthEndTime) {
        this.idCardAuthEndTime = idCardAuthEndTime;
    }

    /**
     * 房卡到期时间
     */
    public String getRoomCardAuthEndTime() {
        return roomCardAuthEndTime;
    }

    public void setRoomCardAuthEndTime(String roomCardAuthEndTime) {
        this.roomCardAuthEndTime = roomCardAuthEndTime;
    }

    /**
     * APP到期时间
     */
    public String getAppAuthEndTime() {
        return appAuthEndTime;
    }

    public void setAppAuthEndTime(String appAuthEndTime) {
        this.appAuthEndTime = appAuthEndTime;
    }

    /**
     * 审核原因
     */
    public String getReviewReason() {
        return reviewReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }
}
