/*
 * Holds a clicked banner ad's name, activity id and skip URL; the constructor takes name first,
 * unlike the field order.
 */
package com.lanbetix.mobile.events;

/**
 * banner广告点击
 */

public class BshPlatformAdClickEvent {
    public String activityId;
    public String skipUrl;
    public String name;

    public BshPlatformAdClickEvent(String name, String activityId, String skipUrl) {
        this.activityId = activityId;
        this.skipUrl = skipUrl;
        this.name = name;
    }
}
