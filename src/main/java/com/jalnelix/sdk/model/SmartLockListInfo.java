package com.jalnelix.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's smart locks (or remotes) and the MQTT topics of their devices.
 */
public class SmartLockListInfo implements Serializable {
    private List<SmartLockInfo> records;
    private List<String> topic;

    public List<SmartLockInfo> getRecords() {
        return records;
    }

    public List<String> getTopic() {
        return topic;
    }
}
