/*
 * Holds one lock event: a short time string, a description and a map of extra string data, each
 * with a getter and setter. The getter hands back the map itself, so changes made through it show
 * in this event.
 */
package com.lanbetix.mobile.model;

import java.util.Map;

public class LockEvent {
    private String simpleTime;
    private String eventDesc;
    private Map<String, String> eventData;

    public String getSimpleTime() {
        return simpleTime;
    }

    public void setSimpleTime(String simpleTime) {
        this.simpleTime = simpleTime;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public Map<String, String> getEventData() {
        return eventData;
    }

    public void setEventData(Map<String, String> eventData) {
        this.eventData = eventData;
    }

}
