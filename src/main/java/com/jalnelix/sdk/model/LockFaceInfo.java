/*
 * Pairs a face data string with its face code and sends both through a Parcel, faceData first and
 * faceCode second.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LockFaceInfo implements Parcelable {

    private String faceData;
    private String faceCode;

    /**
     * This protected constructor is the only one, so code outside the package gets instances
     * through CREATOR; its two reads must stay in the order writeToParcel writes them.
     */
    protected LockFaceInfo(Parcel in) {
        faceData = in.readString();
        faceCode = in.readString();
    }

    public static final Creator<LockFaceInfo> CREATOR = new Creator<LockFaceInfo>() {
        @Override
        public LockFaceInfo createFromParcel(Parcel in) {
            return new LockFaceInfo(in);
        }

        @Override
        public LockFaceInfo[] newArray(int size) {
            return new LockFaceInfo[size];
        }
    };

    public String getFaceData() {
        return faceData;
    }

    public void setFaceData(String faceData) {
        this.faceData = faceData;
    }

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faceData);
        dest.writeString(faceCode);
    }
}
