/*
 * Holds a page of visitor passwords as a total plus a list of records, and parcels both by handing
 * each record to VisitorPassword's own parcel code.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VisitorPasswordInfo implements Parcelable {

    /**
     * The total is stored on its own and is not taken from the list size, so the two can differ.
     */
    private int total;
    private List<VisitorPassword> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<VisitorPassword> getRecords() {
        return records;
    }

    public void setRecords(List<VisitorPassword> records) {
        this.records = records;
    }

    protected VisitorPasswordInfo(Parcel in) {
        total = in.readInt();
        // Each element is rebuilt with VisitorPassword.CREATOR, and a null list written by
        // writeTypedList comes back as null, not as an empty list.
        records = in.createTypedArrayList(VisitorPassword.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        // must match createTypedArrayList in the Parcel constructor
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VisitorPasswordInfo> CREATOR = new Creator<VisitorPasswordInfo>() {
        @Override
        public VisitorPasswordInfo createFromParcel(Parcel in) {
            return new VisitorPasswordInfo(in);
        }

        @Override
        public VisitorPasswordInfo[] newArray(int size) {
            return new VisitorPasswordInfo[size];
        }
    };
}
