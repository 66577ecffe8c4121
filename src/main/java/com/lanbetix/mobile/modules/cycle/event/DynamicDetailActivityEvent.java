/*
 * Detail-page event carrying the dynamic whose activity page should open; the constructor sets it.
 */
package com.lanbetix.mobile.modules.cycle.event;

import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;

/**
 * 动态详情页跳转活动页面
 */
public class DynamicDetailActivityEvent {
    public ICycleDynamic dynamic;

    public DynamicDetailActivityEvent(ICycleDynamic dynamic) {
        this.dynamic = dynamic;
    }
}
