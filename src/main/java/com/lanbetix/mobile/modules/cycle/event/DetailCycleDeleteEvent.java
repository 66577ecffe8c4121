/*
 * Detail-page delete event. All three fields default to null, so a receiver must check which one
 * is set.
 */
package com.lanbetix.mobile.modules.cycle.event;

import com.lanbetix.mobile.modules.cycle.bean.ICycleComment;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.ICyclePraise;

/**
 * 云圈详情页删除
 */
public class DetailCycleDeleteEvent {
    public ICycleDynamic dynamic;

    public ICycleComment comment;

    public ICyclePraise praise;
}
