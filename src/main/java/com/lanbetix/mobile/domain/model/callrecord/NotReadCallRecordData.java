/*
 * Unread call summary, with the total and the last time kept as strings.
 */
package com.lanbetix.mobile.domain.model.callrecord;

public class NotReadCallRecordData {
  public String total;
  public String unReadInfo;
  public String unReadLastTime;
}
