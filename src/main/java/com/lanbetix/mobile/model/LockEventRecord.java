/*
 * Groups one day's lock history: a date string and the list of LockEvent entries recorded for it.
 */
package com.lanbetix.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class LockEventRecord {
    private String simpleDate; //日期
    private ArrayList<LockEvent> events; //记录

    public String getSimpleDate() {
        return simpleDate;
    }

    public void setSimpleDate(String simpleDate) {
        this.simpleDate = simpleDate;
    }

    /**
     * Returns the stored ArrayList itself, typed as List, or null if it was never set.
     */
    public List<LockEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<LockEvent> events) {
        this.events = events;
    }
}
