/*
 * Carries a praise, a reply or a delete done elsewhere for the dynamic with this topicSn; unused
 * fields stay null or false.
 */
package com.lanbetix.mobile.modules.cycle.event;

import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;

/**
 * ICycleDynamic 点赞、评论、删除
 */
public class CycleDynamicOutPageOpEvent {

    public DynamicPraiseBean praise;

    public DynamicReplyBean reply;

    public String topicSn;

    public boolean delete;
}
