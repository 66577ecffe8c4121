/*
 * Carries lock events as dated groups plus two counters, and parcels them as the typed group list
 * followed by groupTotal and then recordTotal. The constructor that reads a Parcel must mirror
 * that order. It is the only constructor, so instances are rebuilt from a Parcel through CREATOR.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LockEventInfo implements Parcelable {

    private List<LockGroupsInfo> groups;
    private int groupTotal;
    private int recordTotal;
    protected LockEventInfo(Parcel in) {
        // createTypedArrayList rebuilds each element with LockGroupsInfo.CREATOR and returns null
        // when writeTypedList was given null, so groups can be null after a round trip.
        groups = in.createTypedArrayList(LockGroupsInfo.CREATOR);
        groupTotal = in.readInt();
        recordTotal = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(groups);
        dest.writeInt(groupTotal);
        dest.writeInt(recordTotal);
    }

    public static final Creator<LockEventInfo> CREATOR = new Creator<LockEventInfo>() {
        @Override
        public LockEventInfo createFromParcel(Parcel in) {
            return new LockEventInfo(in);
        }

        @Override
        public LockEventInfo[] newArray(int size) {
            return new LockEventInfo[size];
        }
    };

    public List<LockGroupsInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<LockGroupsInfo> groups) {
        this.groups = groups;
    }

    public int getGroupTotal() {
        return groupTotal;
    }

    public void setGroupTotal(int groupTotal) {
        this.groupTotal = groupTotal;
    }

    public int getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(int recordTotal) {
        this.recordTotal = recordTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
