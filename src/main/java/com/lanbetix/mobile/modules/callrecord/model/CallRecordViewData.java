/*
 * Wraps a domain call record with a display color so a screen can show it, and makes it Parcelable
 * so it can be carried in a Bundle or Intent. The copy constructor copies the domain fields one by
 * one. writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR uses that constructor to rebuild instances.
 */
package com.lanbetix.mobile.modules.callrecord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbetix.mobile.domain.model.callrecord.CallRecordData;

/**
 * @describe 通话记录
 */
public class CallRecordViewData extends CallRecordData implements Parcelable {


    /**
     * Resolved color value, not a resource id; the copy constructor leaves it at 0, so the caller
     * must assign it after construction.
     */
    public int titleColor;

    /**
     * Copies every inherited field except titleColor. A field added to CallRecordData has to be
     * added here and in both parcel methods too, or it is silently dropped.
     */
    public CallRecordViewData(CallRecordData data) {
        this.acceptCall = data.acceptCall;
        this.title = data.title;
        this.content = data.content;
        this.callResult = data.callResult;
        this.openDoorstatus = data.openDoorstatus;
        this.answerType = data.answerType;
        this.callType = data.callType;
        this.callMobile = data.callMobile;
        this.callTime = data.callTime;
        this.callerImg = data.callerImg;
        this.depName = data.depName;
        this.buildingName = data.buildingName;
        this.unitName = data.unitName;
        this.roomNumber = data.roomNumber;
        this.roomId = data.roomId;
        this.doorGuid = data.doorGuid;
        this.doorName = data.doorName;
        this.mobileNo = data.mobileNo;
        this.userName = data.userName;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: titleColor first, then the inherited fields, mirrored
        // exactly by the Parcel constructor.
        dest.writeInt(this.titleColor);
        // The boolean is stored as one byte, 1 for true and 0 for false; reading treats any
        // nonzero byte as true.
        dest.writeByte(this.acceptCall ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.callResult);
        dest.writeString(this.openDoorstatus);
        dest.writeString(this.answerType);
        dest.writeString(this.callType);
        dest.writeString(this.callMobile);
        dest.writeString(this.callTime);
        dest.writeString(this.callerImg);
        dest.writeString(this.depName);
        dest.writeString(this.buildingName);
        dest.writeString(this.unitName);
        dest.writeString(this.roomNumber);
        dest.writeString(this.roomId);
        dest.writeString(this.doorGuid);
        dest.writeString(this.doorName);
        dest.writeString(this.mobileNo);
        dest.writeString(this.userName);
    }

    /**
     * Leaves every field at its Java default: null strings, false and 0.
     */
    public CallRecordViewData() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, because a single skipped or swapped read
     * shifts every later value into the wrong field.
     */
    protected CallRecordViewData(Parcel in) {
        this.titleColor = in.readInt();
        this.acceptCall = in.readByte() != 0;
        this.title = in.readString();
        this.content = in.readString();
        this.callResult = in.readString();
        this.openDoorstatus = in.readString();
        this.answerType = in.readString();
        this.callType = in.readString();
        this.callMobile = in.readString();
        this.callTime = in.readString();
        this.callerImg = in.readString();
        this.depName = in.readString();
        this.buildingName = in.readString();
        this.unitName = in.readString();
        this.roomNumber = in.readString();
        this.roomId = in.readString();
        this.doorGuid = in.readString();
        this.doorName = in.readString();
        this.mobileNo = in.readString();
        this.userName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field to recreate objects and arrays when
     * unparcelling.
     */
    public static final Creator<CallRecordViewData> CREATOR = new Creator<CallRecordViewData>() {
        @Override
        public CallRecordViewData createFromParcel(Parcel source) {
            return new CallRecordViewData(source);
        }

        @Override
        public CallRecordViewData[] newArray(int size) {
            return new CallRecordViewData[size];
        }
    };
}
