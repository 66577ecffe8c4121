/*
 * Holds a start time, an end time and a list of weekdays as strings, and carries them across
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * three fields in the same order. The framework rebuilds instances through CREATOR.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能描述：本地用户的有效开门时段（起止时间）
 */
public class AccessTimeRangeInfo implements Parcelable {
    private String startTime;
    private String endTime;
    private List<String> daysOfWeek;

    public AccessTimeRangeInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one side without
     * the other mixes up the values.
     */
    protected AccessTimeRangeInfo(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        daysOfWeek = in.createStringArrayList();
    }

    public static final Creator<AccessTimeRangeInfo> CREATOR = new Creator<AccessTimeRangeInfo>() {
        @Override
        public AccessTimeRangeInfo createFromParcel(Parcel in) {
            return new AccessTimeRangeInfo(in);
        }

        @Override
        public AccessTimeRangeInfo[] newArray(int size) {
            return new AccessTimeRangeInfo[size];
        }
    };

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getDaysOfWeek() {
        return daysOfWeek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeStringList(daysOfWeek);
    }
}
