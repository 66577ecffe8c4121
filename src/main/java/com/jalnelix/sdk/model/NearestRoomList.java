/*
 * Pairs a list of rooms with the id of the most recent room and a list of topic strings, with no
 * link enforced among the three.
 */
package com.jalnelix.sdk.model;

import java.util.List;

public class NearestRoomList {
    //最近的房号ID
    private int latelyRoomNumberId;
    //房间列表
    private List<com.jalnelix.sdk.modelv2.Room> records;
    /**
     * Topic strings are kept as given, with no deduplication or ordering applied here.
     */
    private List<String> topic;

    public int getLatelyRoomNumberId() {
        return latelyRoomNumberId;
    }

    public void setLatelyRoomNumberId(int latelyRoomNumberId) {
        this.latelyRoomNumberId = latelyRoomNumberId;
    }

    public List<com.jalnelix.sdk.modelv2.Room> getRecords() {
        return records;
    }

    public void setRecords(List<com.jalnelix.sdk.modelv2.Room> records) {
        this.records = records;
    }

    public List<String> getTopic() {
        return topic;
    }

    public void setTopic(List<String> topic) {
        this.topic = topic;
    }
}
