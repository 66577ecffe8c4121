package com.jalnelix.sdk.modelv2;

import java.io.Serializable;
import java.util.List;

/**
 * The user's rooms and the MQTT topics (app/room_id/<id>) of their doors.
 */
public class TopicAndRoomList implements Serializable {
    private List<Room> records;
    private List<String> topic;

    public List<Room> getRecords() {
        return records;
    }

    public List<String> getTopic() {
        return topic;
    }
}
