/*
 * Describes a room for face support: department, unit, building and room ids, auth type and
 * status, payment fields and validity strings. Two @SerializedName mappings read the JSON keys
 * buildingId and roomNumberId into buildId and roomId. Fields are stored as given, with no checks
 * in any accessor.
 */
package com.jalnelix.sdk.modelv2;

import com.google.gson.annotations.SerializedName;

/**
 * 功能描述：当前APP用户的已认证的面容支持的房屋信息
 */
public class FaceSupportRoomInfo {

    private String depName;
    private String depId;
    private String unitId;
    @SerializedName("buildingId")
    private String buildId;

    private int authType;// 认证类型
    private String location;// 房间地址
    private int faceAuth;// 面容是否已授权
    /**
     * isFacePay and freeDays are ints with no checks, so a negative freeDays is stored as given.
     */
    private int isFacePay;// 是否需要支付
    private int freeDays;// 剩余免费天数
    /**
     * The price is a String, so no number parsing or rounding happens here; callers convert it if
     * they need arithmetic.
     */
    private String pricePerMonth;// 每个月支付的金额
    private String buttonAction;// 需要调用的接口名称
    /**
     * appAuthFromTo and facePaidFromTo are single Strings; the code does not split them into a
     * start and an end.
     */
    private String appAuthFromTo;// app授权有效期
    private String facePaidFromTo;// 面容付费有效期
    @SerializedName("roomNumberId")
    private String roomId;// 房间id
    private int status;// 认证的状态

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * buildId holds the JSON key buildingId, so code reading raw JSON must use that key.
     */
    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getFaceAuth() {
        return faceAuth;
    }

    public int getIsFacePay() {
        return isFacePay;
    }

    public void setIsFacePay(int isFacePay) {
        this.isFacePay = isFacePay;
    }

    public int getFreeDays() {
        return freeDays;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public String getPricePerMonth() {
        return pricePerMonth;
    }

    public void setPricePerMonth(String pricePerMonth) {
        this.pricePerMonth = pricePerMonth;
    }

    public String getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(String buttonAction) {
        this.buttonAction = buttonAction;
    }

    public String getAppAuthFromTo() {
        return appAuthFromTo;
    }

    public void setAppAuthFromTo(String appAuthFromTo) {
        this.appAuthFromTo = appAuthFromTo;
    }

    public void setFaceAuth(int faceAuth) {
        this.faceAuth = faceAuth;
    }

    public String getFacePaidFromTo() {
        return facePaidFromTo;
    }

    public void setFacePaidFromTo(String facePaidFromTo) {
        this.facePaidFromTo = facePaidFromTo;
    }

    /**
     * Backed by the JSON key roomNumberId, not roomId.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * appAuthValidity and faceAuthValidity have getters but no setters, so the class offers
     * callers no way to assign them.
     */
    private String appAuthValidity;
    private String faceAuthValidity;

    public String getAppAuthValidity() {
        return appAuthValidity;
    }

    public String getFaceAuthValidity() {
        return faceAuthValidity;
    }
}
