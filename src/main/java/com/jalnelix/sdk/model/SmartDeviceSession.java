/*
 * Holds a device session's open id, its access and refresh tokens and their expiry values, and is
 * Parcelable so Android components can pass it. The parcel stores the long access expiry first and
 * then four strings, and the Parcel constructor reads them back in that same order.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartDeviceSession implements Parcelable {
    /**
     * Access expiry is a long while refresh expiry is a String, so the two cannot be compared
     * without parsing the latter.
     */
    private long accessExpireTime;
    private String openId;
    private String accessToken;
    private String refreshExpireTime;
    private String refreshToken;

    public long getAccessExpireTime() {
        return accessExpireTime;
    }

    public void setAccessExpireTime(long accessExpireTime) {
        this.accessExpireTime = accessExpireTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshExpireTime() {
        return refreshExpireTime;
    }

    public void setRefreshExpireTime(String refreshExpireTime) {
        this.refreshExpireTime = refreshExpireTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * As the only constructor, it removes the implicit no-argument one, so code outside the
     * package and subclasses gets instances from CREATOR.
     */
    protected SmartDeviceSession(Parcel in) {
        accessExpireTime = in.readLong();
        openId = in.readString();
        accessToken = in.readString();
        refreshExpireTime = in.readString();
        refreshToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long is written first because readLong in the constructor must read the same bytes,
        // or every later string read would shift.
        dest.writeLong(accessExpireTime);
        dest.writeString(openId);
        dest.writeString(accessToken);
        dest.writeString(refreshExpireTime);
        dest.writeString(refreshToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SmartDeviceSession> CREATOR = new Creator<SmartDeviceSession>() {
        @Override
        public SmartDeviceSession createFromParcel(Parcel in) {
            return new SmartDeviceSession(in);
        }

        @Override
        public SmartDeviceSession[] newArray(int size) {
            return new SmartDeviceSession[size];
        }
    };
}
