/*
 * Bundles a list of fingerprint entries with two counters, curid and total, so the whole set can
 * be passed as one Parcelable. Each record is written and read through LockFingerData's own parcel
 * methods.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @描述： 门锁中的指纹列表
 */
public class LockFingerInfo implements Parcelable {
    private int curid;
    private List<LockFingerData> records;
    private int total;

    public LockFingerInfo(Parcel parcel) {
        curid = parcel.readInt();
        // Reads a length and then each element through LockFingerData.CREATOR; a list that was
        // written as null comes back as null.
        records = parcel.createTypedArrayList(LockFingerData.CREATOR);
        total = parcel.readInt();
    }

    public int getCurid() {
        return curid;
    }

    public void setCurid(int curid) {
        this.curid = curid;
    }

    public List<LockFingerData> getRecords() {
        return records;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show up here.
     */
    public void setRecords(List<LockFingerData> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order of curid, then records, then total must match the parcel constructor
        // exactly.
        parcel.writeInt(curid);
        parcel.writeTypedList(records);
        parcel.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android recreate this object, or an array of it, from a parcel.
     */
    public static final Creator<LockFingerInfo> CREATOR = new Creator<LockFingerInfo>() {
        @Override
        public LockFingerInfo createFromParcel(Parcel in) {
            return new LockFingerInfo(in);
        }

        @Override
        public LockFingerInfo[] newArray(int size) {
            return new LockFingerInfo[size];
        }
    };
}
