/*
 * Describes a new-message red dot for the bottom bar item at index; count stays 0 unless passed,
 * and force stays true except through the constructor taking a boolean.
 */
package com.lanbetix.mobile.events;

/**
 * 底部导航栏有新消息发送事件
 *
 */

public class BottomBarRedDotEvent {
    public int index;
    public boolean redDot;
    public int count;
    public boolean force = true;

    public BottomBarRedDotEvent(int index, boolean redDot) {
        this.index = index;
        this.redDot = redDot;
    }

    public BottomBarRedDotEvent(int index, boolean redDot, int count) {
        this.index = index;
        this.redDot = redDot;
        this.count = count;
    }

    public BottomBarRedDotEvent(int index, boolean redDot, boolean force) {
        this.index = index;
        this.redDot = redDot;
        this.force = force;
    }
}
