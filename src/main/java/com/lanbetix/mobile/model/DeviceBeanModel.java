/*
 * Pairs a list of DeviceItemBean records with a list of MQTT topic strings, and offers accessors
 * and a toString.
 */
package com.lanbetix.mobile.model;

import java.util.ArrayList;

public class DeviceBeanModel {
    private ArrayList<DeviceItemBean> records;
    private ArrayList<String> mqttTopics;

    public ArrayList<DeviceItemBean> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<DeviceItemBean> records) {
        this.records = records;
    }

    public ArrayList<String> getMqttTopics() {
        return mqttTopics;
    }

    public void setMqttTopics(ArrayList<String> mqttTopics) {
        this.mqttTopics = mqttTopics;
    }

    @Override
    public String toString() {
        // A null list prints as "null", and any other list uses ArrayList's bracketed form, for
        // example "[a, b]".
        return "DeviceBeanModel{" +
                "records=" + records +
                ", mqttTopics=" + mqttTopics +
                '}';
    }
}
