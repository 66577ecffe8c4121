/*
 * Holds one fingerprint entry, a code string and an offset number, and lets it pass between
 * Android components as a Parcelable. The parcel constructor and writeToParcel must handle the
 * fields in the same order.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述： 用户指纹数据
 */
public class LockFingerData implements Parcelable {

    private String fingerCode;
    private int offsetId;

    /**
     * Reads the string and then the int, mirroring writeToParcel; reordering either side would
     * read the offset as part of the wrong field.
     */
    public LockFingerData(Parcel parcel) {
        fingerCode = parcel.readString();
        offsetId = parcel.readInt();
    }

    public String getFingerCode() {
        return fingerCode;
    }

    public void setFingerCode(String fingerCode) {
        this.fingerCode = fingerCode;
    }

    public int getOffsetId() {
        return offsetId;
    }

    public void setOffsetId(int offsetId) {
        this.offsetId = offsetId;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fingerCode);
        parcel.writeInt(offsetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds entries from a parcel through the parcel constructor; LockFingerInfo also uses it
     * to read its record list.
     */
    public static final Creator<LockFingerData> CREATOR = new Creator<LockFingerData>() {
        @Override
        public LockFingerData createFromParcel(Parcel in) {
            return new LockFingerData(in);
        }

        @Override
        public LockFingerData[] newArray(int size) {
            return new LockFingerData[size];
        }
    };
}
