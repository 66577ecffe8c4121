/*
 * Describes the detail of one door-opening event, mixing four strings with two int codes, and
 * round-trips them through a Parcel in the fixed order picUrl, openCode, openStatus, openTime,
 * userCode, openType. Its only constructor reads a Parcel, so instances come from CREATOR, and
 * LockRecordsInfo nests one of these inside each record.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LockEventJsonInfo implements Parcelable {
    public static final Creator<LockEventJsonInfo> CREATOR = new Creator<LockEventJsonInfo>() {
        @Override
        public LockEventJsonInfo createFromParcel(Parcel in) {
            return new LockEventJsonInfo(in);
        }

        @Override
        public LockEventJsonInfo[] newArray(int size) {
            return new LockEventJsonInfo[size];
        }
    };
    private String picUrl;
    private String openCode;
    /**
     * The meanings of openStatus and openType are not defined in this class; both default to 0
     * when never set, and that 0 is parceled like any other value.
     */
    private int openStatus;
    private String openTime;
    private String userCode;
    //开门类型
    private int openType;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getOpenCode() {
        return openCode;
    }

    public void setOpenCode(String openCode) {
        this.openCode = openCode;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    /**
     * Reads in write order with ints and strings interleaved; reading openStatus as a string, or
     * reading any value out of turn, would misalign every field after it.
     */
    protected LockEventJsonInfo(Parcel in) {
        picUrl = in.readString();
        openCode = in.readString();
        openStatus = in.readInt();
        openTime = in.readString();
        userCode = in.readString();
        openType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(openCode);
        dest.writeInt(openStatus);
        dest.writeString(openTime);
        dest.writeString(userCode);
        dest.writeInt(openType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
