/*
 * Plain holder for a configuration payload made of a storage bucket name, a list of MQTT topic
 * strings and an MqttConnection, with getters, setters and toString.
 */
package com.lanbetix.mobile.model;

import java.util.List;

public class ConfigListData {
    private String storageBucketName;
    private List<String> mqttTopics;
    private MqttConnection mqttConnection;

    @Override
    public String toString() {
        // String concatenation prints each unset field as "null" and delegates the others to the
        // list's and MqttConnection's own toString.
        return "ConfigListData{" +
                "storageBucketName='" + storageBucketName + '\'' +
                ", mqttTopics=" + mqttTopics +
                ", mqttConnection=" + mqttConnection +
                '}';
    }

    public String getStorageBucketName() {
        return storageBucketName;
    }

    public void setStorageBucketName(String storageBucketName) {
        this.storageBucketName = storageBucketName;
    }

    public List<String> getMqttTopics() {
        return mqttTopics;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show through
     * getMqttTopics.
     */
    public void setMqttTopics(List<String> mqttTopics) {
        this.mqttTopics = mqttTopics;
    }

    public MqttConnection getMqttConnection() {
        return mqttConnection;
    }

    public void setMqttConnection(MqttConnection mqttConnection) {
        this.mqttConnection = mqttConnection;
    }



}
