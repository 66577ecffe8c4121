/*
 * Summary of one message thread: the last message and its time, the sender, an unread count held
 * as a string, and the thread's entries.
 */
package com.lanbetix.mobile.domain.model.bshmessage;

import java.util.List;

public class BshMsgTitleData {
  public static final String DATE_FORMAT = "yyyy-MM-dd";
  public String status;
  public String lastPushMsg;
  public String lastCreateTime;
  public String imPushUserName;
  public String imPortraitUrl;
  public String unReadCount;
  public String imPushUserNick;
  public List<BshMsgContentData> list;
}
