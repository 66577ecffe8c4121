/*
 * Lists NFC entries together with a curid value and a total, parceled as an int, a typed
 * LockNfcData list and then an int, the same layout LockFingerInfo uses. Its protected Parcel
 * constructor is the only constructor.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LockNfcInfo implements Parcelable {

    private int curid;
    private List<LockNfcData> records;
    private int total;

    protected LockNfcInfo(Parcel in) {
        curid = in.readInt();
        // LockNfcData.CREATOR rebuilds each element; a null list round-trips as null, and total is
        // carried separately, so nothing here keeps it equal to the list size.
        records = in.createTypedArrayList(LockNfcData.CREATOR);
        total = in.readInt();
    }

    public static final Creator<LockNfcInfo> CREATOR = new Creator<LockNfcInfo>() {
        @Override
        public LockNfcInfo createFromParcel(Parcel in) {
            return new LockNfcInfo(in);
        }

        @Override
        public LockNfcInfo[] newArray(int size) {
            return new LockNfcInfo[size];
        }
    };

    public int getCurid() {
        return curid;
    }

    public void setCurid(int curid) {
        this.curid = curid;
    }

    public List<LockNfcData> getRecords() {
        return records;
    }

    public void setRecords(List<LockNfcData> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(curid);
        dest.writeTypedList(records);
        dest.writeInt(total);
    }
}
