/*
 * Describes an incoming door call: caller and door identifiers, SIP number, room, transaction id,
 * message content, expiry, topic and caller image. It implements Parcelable so it can pass between
 * Android components. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order, and CREATOR rebuilds objects from a parcel. The no-argument constructor lets callers
 * fill an instance through the setters.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoorCallInfo implements Parcelable {
    private int incomingType;
    private String title;
    private String jalnelixName;
    private String doorSipNo;
    private String jalnelixGuid;
    private String doorId;
    private String appRoomId;
    /**
     * transactionID is stored as received, and nothing here generates or checks it.
     */
    private String transactionID;
    private String content;
    /**
     * expiredAt is kept as an unparsed string, and nothing here checks whether the call has
     * expired.
     */
    private String expiredAt;
    private String topic;
    /**
     * callerImg is stored as a plain string, and nothing here loads or checks it.
     */
    private String callerImg;


    public DoorCallInfo() {
    }

    /**
     * Reads one int and then eleven strings, in exactly the order writeToParcel writes them. A new
     * field must go in at the same position in both methods, or every later field shifts.
     */
    protected DoorCallInfo(Parcel in) {
        incomingType = in.readInt();
        title = in.readString();
        jalnelixName = in.readString();
        doorSipNo = in.readString();
        jalnelixGuid = in.readString();
        doorId = in.readString();
        appRoomId = in.readString();
        transactionID = in.readString();
        content = in.readString();
        expiredAt = in.readString();
        topic = in.readString();
        callerImg = in.readString();
    }

    public static final Creator<DoorCallInfo> CREATOR = new Creator<DoorCallInfo>() {
        @Override
        public DoorCallInfo createFromParcel(Parcel in) {
            return new DoorCallInfo(in);
        }

        @Override
        public DoorCallInfo[] newArray(int size) {
            return new DoorCallInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // A value of 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // incomingType is written first as an int. Any of the strings may be null, since Parcel
        // writes and reads null strings.
        dest.writeInt(incomingType);
        dest.writeString(title);
        dest.writeString(jalnelixName);
        dest.writeString(doorSipNo);
        dest.writeString(jalnelixGuid);
        dest.writeString(doorId);
        dest.writeString(appRoomId);
        dest.writeString(transactionID);
        dest.writeString(content);
        dest.writeString(expiredAt);
        dest.writeString(topic);
        dest.writeString(callerImg);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIncomingType() {
        return incomingType;
    }

    public void setIncomingType(int incomingType) {
        this.incomingType = incomingType;
    }

    public String getJalnelixName() {
        return jalnelixName;
    }

    public void setJalnelixName(String jalnelixName) {
        this.jalnelixName = jalnelixName;
    }

    public String getDoorSipNo() {
        return doorSipNo;
    }

    public void setDoorSipNo(String doorSipNo) {
        this.doorSipNo = doorSipNo;
    }

    public String getJalnelixGuid() {
        return jalnelixGuid;
    }

    public void setJalnelixGuid(String jalnelixGuid) {
        this.jalnelixGuid = jalnelixGuid;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getAppRoomId() {
        return appRoomId;
    }

    public void setAppRoomId(String appRoomId) {
        this.appRoomId = appRoomId;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCallerImg() {
        return callerImg;
    }

    public void setCallerImg(String callerImg) {
        this.callerImg = callerImg;
    }
}
