/*
 * Same fields as CommentStartEvent, but as a separate class, so a receiver that matches on class
 * can tell detail-page requests from feed ones.
 */
package com.lanbetix.mobile.modules.cycle.event;

import android.view.View;

import com.lanbetix.mobile.modules.cycle.bean.ICycleComment;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;

public class DetailCommentStartEvent {

    public int position;

    public ICycleComment cycleComment;

    public ICycleDynamic cycleDynamic;

    public CharSequence hint;

    public String replyUserNo;

    public String replyUserNick;

    public View anchor;

    public String topicSn;
}
