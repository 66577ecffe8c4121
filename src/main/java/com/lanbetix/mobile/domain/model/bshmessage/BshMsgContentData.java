/*
 * One pushed message entry with its text, type, title and creation time.
 */
package com.lanbetix.mobile.domain.model.bshmessage;

public class BshMsgContentData {
  public String pushMsg;
  public String pushType;
  public String createTime;
  public String pushTitle;
}
