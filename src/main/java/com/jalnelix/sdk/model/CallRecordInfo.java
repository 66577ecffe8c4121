package com.jalnelix.sdk.model;

/**
 * Flat record of one call. It has public string fields for the result, the answer and call type,
 * the caller image, the door and the room's department, building and unit. It has no methods or
 * checks, so any field may be null.
 */
public class CallRecordInfo implements java.io.Serializable {
    public String title;
    public String content;
    public String callResult;
    public String openDoorstatus;
    public String answerType;
    public String callType;
    public String callMobile;
    public String callTime;
    public String callerImg;
    public String depName;
    public String buildingName;
    public String unitName;
    public String roomNumber;
    public String roomId;
    public String doorGuid;
    public String doorName;
    public String mobileNo;
    public String userName;
}
