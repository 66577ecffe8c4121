/*
 * Plain holder of string fields for one message about a topic reply; it has no behavior of its
 * own.
 */
package com.lanbetix.mobile.domain.model.circle;

public class NewMessageBean {
    public String msgTopicSn;
    public String msgId;
    public String replyType;
    public String replyContent;
    public String msgContent;
    public String msgThumb;
    public String replyNickName;
    public String replyUserNo;
    public String replyPortraitUrl;
    public String replyTime;
}
