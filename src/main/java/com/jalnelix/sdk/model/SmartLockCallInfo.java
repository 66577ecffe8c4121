/*
 * Describes an incoming call from a smart lock: source device, transaction id, title, content,
 * incoming type, device name, SIP number, timeout, expiry and caller image. It can be built empty
 * and filled through setters, or rebuilt from a Parcel. The Parcel constructor and writeToParcel
 * walk the ten fields in one fixed order of eight strings and two ints.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartLockCallInfo implements Parcelable {
    private String sourceDeviceCode;
    private String transactionID;
    private String title;
    private String content;
    /**
     * This is a numeric type code that is zero until set, so a stored 0 cannot be told apart from
     * an unset one.
     */
    private int incomingType;
    private String deviceName;
    private String deviceSipNO;
    /**
     * No unit for the timeout is stated here, and the int is copied through the parcel unchanged.
     */
    private int callTimeout;
    /**
     * The expiry stays text and is not compared with callTimeout, so the two can disagree.
     */
    private String expiredAt;
    private String callerImg;

    /**
     * This constructor is needed because declaring the Parcel constructor removes the implicit
     * no-argument one; without it, callers could not build an empty instance and fill it through
     * setters.
     */
    public SmartLockCallInfo() {

    }

    /**
     * Reads happen in the order writeToParcel writes, because parcel values carry no tags. Adding
     * a field on one side only would garble every later value; for example, callTimeout would be
     * read from the slot meant for deviceSipNO.
     */
    protected SmartLockCallInfo(Parcel in) {
        sourceDeviceCode = in.readString();
        transactionID = in.readString();
        title = in.readString();
        content = in.readString();
        incomingType = in.readInt();
        deviceName = in.readString();
        deviceSipNO = in.readString();
        callTimeout = in.readInt();
        expiredAt = in.readString();
        callerImg = in.readString();
    }

    public String getSourceDeviceCode() {
        return sourceDeviceCode;
    }

    public void setSourceDeviceCode(String sourceDeviceCode) {
        this.sourceDeviceCode = sourceDeviceCode;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIncomingType() {
        return incomingType;
    }

    public void setIncomingType(int incomingType) {
        this.incomingType = incomingType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSipNO() {
        return deviceSipNO;
    }

    public void setDeviceSipNO(String deviceSipNO) {
        this.deviceSipNO = deviceSipNO;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getCallerImg() {
        return callerImg;
    }

    public void setCallerImg(String callerImg) {
        this.callerImg = callerImg;
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceDeviceCode);
        dest.writeString(transactionID);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(incomingType);
        dest.writeString(deviceName);
        dest.writeString(deviceSipNO);
        dest.writeInt(callTimeout);
        dest.writeString(expiredAt);
        dest.writeString(callerImg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SmartLockCallInfo> CREATOR = new Creator<SmartLockCallInfo>() {
        @Override
        public SmartLockCallInfo createFromParcel(Parcel in) {
            return new SmartLockCallInfo(in);
        }

        @Override
        public SmartLockCallInfo[] newArray(int size) {
            return new SmartLockCallInfo[size];
        }
    };
}
