/*
 * Holds five per-type authorization counts and passes them between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel read and write the five ints in one fixed
 * order, and CREATOR turns a parcel back into an object.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：用户授权记录条数
 */
public class AuthCountInfo implements Parcelable {
    private int faceCount;
    private int nfcCount;
    private int zjmCount;
    private int zwCount;
    private int xpzwCount;

    /**
     * This is the only constructor and it reads from a Parcel, so code outside this package or a
     * subclass gets instances through CREATOR. The read order must equal the write order in
     * writeToParcel, or counts land in the wrong fields.
     */
    protected AuthCountInfo(Parcel in) {
        faceCount = in.readInt();
        nfcCount = in.readInt();
        zjmCount = in.readInt();
        zwCount = in.readInt();
        xpzwCount = in.readInt();
    }

    public static final Creator<AuthCountInfo> CREATOR = new Creator<AuthCountInfo>() {
        @Override
        public AuthCountInfo createFromParcel(Parcel in) {
            return new AuthCountInfo(in);
        }

        @Override
        public AuthCountInfo[] newArray(int size) {
            return new AuthCountInfo[size];
        }
    };

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public int getNfcCount() {
        return nfcCount;
    }

    public void setNfcCount(int nfcCount) {
        this.nfcCount = nfcCount;
    }

    public int getZjmCount() {
        return zjmCount;
    }

    public void setZjmCount(int zjmCount) {
        this.zjmCount = zjmCount;
    }

    public int getZwCount() {
        return zwCount;
    }

    public void setZwCount(int zwCount) {
        this.zwCount = zwCount;
    }

    public int getXpzwCount() {
        return xpzwCount;
    }

    public void setXpzwCount(int xpzwCount) {
        this.xpzwCount = xpzwCount;
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(faceCount);
        dest.writeInt(nfcCount);
        dest.writeInt(zjmCount);
        dest.writeInt(zwCount);
        dest.writeInt(xpzwCount);
    }
}
