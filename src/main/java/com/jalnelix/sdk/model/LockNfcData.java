/*
 * One NFC entry, an nfcCode string with an int offsetId, parceled in that order; it has the same
 * layout as LockFingerData, but its Parcel constructor is protected.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LockNfcData implements Parcelable {

    private String nfcCode;
    private int offsetId;

    /**
     * Reads the string and then the int, mirroring writeToParcel; as the only constructor, it
     * means code outside the package gets instances only through CREATOR.
     */
    protected LockNfcData(Parcel in) {
        nfcCode = in.readString();
        offsetId = in.readInt();
    }

    public static final Creator<LockNfcData> CREATOR = new Creator<LockNfcData>() {
        @Override
        public LockNfcData createFromParcel(Parcel in) {
            return new LockNfcData(in);
        }

        @Override
        public LockNfcData[] newArray(int size) {
            return new LockNfcData[size];
        }
    };

    public String getNfcCode() {
        return nfcCode;
    }

    public void setNfcCode(String nfcCode) {
        this.nfcCode = nfcCode;
    }

    public int getOffsetId() {
        return offsetId;
    }

    public void setOffsetId(int offsetId) {
        this.offsetId = offsetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nfcCode);
        dest.writeInt(offsetId);
    }
}
