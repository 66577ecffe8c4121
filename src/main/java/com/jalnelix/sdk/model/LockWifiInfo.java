/*
 * Carries a Wi-Fi access point name and a last update time, and is Parcelable so Android
 * components can pass it while both strings keep their order.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LockWifiInfo implements Parcelable {
    private String apName;
    private String lastUpdateTime;

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * This is the only constructor, so there is no no-argument one, and instances come from
     * CREATOR or from code in the package or a subclass.
     */
    protected LockWifiInfo(Parcel in) {
        apName = in.readString();
        lastUpdateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // apName goes first and lastUpdateTime second, matching the constructor's reads; swapping
        // either side would swap the values.
        dest.writeString(apName);
        dest.writeString(lastUpdateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LockWifiInfo> CREATOR = new Creator<LockWifiInfo>() {
        @Override
        public LockWifiInfo createFromParcel(Parcel in) {
            return new LockWifiInfo(in);
        }

        @Override
        public LockWifiInfo[] newArray(int size) {
            return new LockWifiInfo[size];
        }
    };
}
