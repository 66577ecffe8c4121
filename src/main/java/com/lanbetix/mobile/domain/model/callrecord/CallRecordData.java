/*
 * Flat record of one call: room location, caller, door, result and answer type. Every field is a
 * string except acceptCall.
 */
package com.lanbetix.mobile.domain.model.callrecord;

public class CallRecordData {
  public String buildingName;
  public String unitName;
  public String depName;
  public String roomId;
  public String roomNumber;
  public String content;
  public String callResult;
  public String callType;
  public String callerImg;
  public String callTime;
  public String userName;
  public String callMobile;
  public String mobileNo;
  public String doorGuid;
  public String doorName;
  public String answerType;
  public String title;
  public String openDoorstatus;
  public boolean acceptCall;
}
