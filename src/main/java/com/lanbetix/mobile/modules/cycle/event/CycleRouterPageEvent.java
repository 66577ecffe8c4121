/*
 * Event carrying a route path, set by the constructor, plus an optional topic serial and extras
 * Bundle.
 */
package com.lanbetix.mobile.modules.cycle.event;

import android.os.Bundle;

/**
 * 远程路径跳转
 */
public class CycleRouterPageEvent {

    public String path;

    public String topicSn;

    public Bundle ext;

    public CycleRouterPageEvent(String path) {
        this.path = path;
    }
}
