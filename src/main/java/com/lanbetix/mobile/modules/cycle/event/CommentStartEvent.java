/*
 * Plain event holding what a comment input needs: the target dynamic or comment, its list
 * position, a hint, the user replied to, the topic and an anchor view.
 */
package com.lanbetix.mobile.modules.cycle.event;

import android.view.View;

import com.lanbetix.mobile.modules.cycle.bean.ICycleComment;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;

public class CommentStartEvent {

    public int position;

    public ICycleComment cycleComment;

    public ICycleDynamic cycleDynamic;

    public CharSequence hint;

    public String replyUserNo;

    public String replyUserNick;

    public View anchor;

    public String topicSn;
}
