/*
 * One event record: a nested LockEventJsonInfo detail plus three strings for level, time and type.
 * The nested object is parceled first and the strings after it, and LockGroupsInfo holds these
 * records in lists and rebuilds them through CREATOR.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LockRecordsInfo implements Parcelable {
    private LockEventJsonInfo eventJson;
    private String eventLevel;
    private String eventTime;
    private String eventType;

    public LockEventJsonInfo getEventJson() {
        return eventJson;
    }

    public void setEventJson(LockEventJsonInfo eventJson) {
        this.eventJson = eventJson;
    }

    public String getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(String eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    protected LockRecordsInfo(Parcel in) {
        // Reads the nested detail with its own class loader so the framework can find
        // LockEventJsonInfo.CREATOR; if eventJson was null when written it is null here, so
        // callers of getEventJson must handle null.
        eventJson = in.readParcelable(LockEventJsonInfo.class.getClassLoader());
        eventLevel = in.readString();
        eventTime = in.readString();
        eventType = in.readString();
    }

    public static final Creator<LockRecordsInfo> CREATOR = new Creator<LockRecordsInfo>() {
        @Override
        public LockRecordsInfo createFromParcel(Parcel in) {
            return new LockRecordsInfo(in);
        }

        @Override
        public LockRecordsInfo[] newArray(int size) {
            return new LockRecordsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags pass through to the nested detail's writeToParcel.
        dest.writeParcelable(eventJson, flags);
        dest.writeString(eventLevel);
        dest.writeString(eventTime);
        dest.writeString(eventType);
    }
}
