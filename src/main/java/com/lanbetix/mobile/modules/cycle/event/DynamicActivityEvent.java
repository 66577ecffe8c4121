/*
 * Event carrying the dynamic whose activity page should open; the constructor sets it.
 */
package com.lanbetix.mobile.modules.cycle.event;

import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;

/**
 * 动态跳转活动页面
 */
public class DynamicActivityEvent {
    public ICycleDynamic dynamic;

    public DynamicActivityEvent(ICycleDynamic dynamic) {
        this.dynamic = dynamic;
    }
}
