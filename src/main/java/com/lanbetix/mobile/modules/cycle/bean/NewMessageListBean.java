/*
 * Plain holder for one reply notice: the replier's name, avatar, user number, time, content and
 * type, plus the message replied to; the two Spannable fields hold display forms of the texts.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.Spannable;

public class NewMessageListBean {

    public String replyNickName;
    public String replyContent;
    public String replyType;
    public String replyPortraitUrl;
    public String replyUserNo;
    public String replyTime;
    public String msgId;
    public String msgTopicSn;
    public String msgThumb;
    public String msgContent;
    public Spannable replyContentSpannable;
    public Spannable msgContentSpannable;
}
