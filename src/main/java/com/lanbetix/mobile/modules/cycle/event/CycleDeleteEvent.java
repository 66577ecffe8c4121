/*
 * Plain event naming what to delete. All three fields default to null, so a receiver must check
 * which one is set.
 */
package com.lanbetix.mobile.modules.cycle.event;

import com.lanbetix.mobile.modules.cycle.bean.ICycleComment;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.ICyclePraise;

/**
 * 云圈删除事件
 */
public class CycleDeleteEvent {

    public ICycleDynamic dynamic;

    public ICycleComment comment;

    public ICyclePraise praise;
}
