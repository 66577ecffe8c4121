/*
 * Gathers the event records that share one groupDate and forms the middle layer between
 * LockEventInfo and LockRecordsInfo; it parcels the typed record list first and the date string
 * after it.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LockGroupsInfo implements Parcelable {
    private List<LockRecordsInfo> records;
    private String groupDate;

    protected LockGroupsInfo(Parcel in) {
        // Uses LockRecordsInfo.CREATOR for each element and must run before groupDate is read,
        // because writeToParcel emits the list first; a null list comes back as null.
        records = in.createTypedArrayList(LockRecordsInfo.CREATOR);
        groupDate = in.readString();
    }

    public static final Creator<LockGroupsInfo> CREATOR = new Creator<LockGroupsInfo>() {
        @Override
        public LockGroupsInfo createFromParcel(Parcel in) {
            return new LockGroupsInfo(in);
        }

        @Override
        public LockGroupsInfo[] newArray(int size) {
            return new LockGroupsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(records);
        dest.writeString(groupDate);
    }

    public List<LockRecordsInfo> getRecords() {
        return records;
    }

    public void setRecords(List<LockRecordsInfo> records) {
        this.records = records;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }
}
