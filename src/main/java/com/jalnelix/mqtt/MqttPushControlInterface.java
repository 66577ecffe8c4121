package com.jalnelix.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The SDK's MQTT link: pushes of the platform come in on the subscribed topics, lock commands go
 * out with publish.
 */
public interface MqttPushControlInterface {
    /**
     * Connects after delayMillis and keeps the link up; the topics of TopicManager and
     * LockTopicManager are subscribed on every connect.
     */
    void connect(long delayMillis);

    void publish(String topic, MqttMessage message);

    void subscribeAndUnsubscribeTopic(String[] subscribeTopics, String[] unsubscribeTopics);

    void addMqttConnectionCallBack(MqttConnectionCallBack callBack);

    void removeMqttConnectionCallBack(MqttConnectionCallBack callBack);

    void onDestroy();

    interface MqttConnectionCallBack {
        void connectionLost(Throwable cause);

        void messageArrived(String topic, MqttMessage message) throws Exception;

        void deliverComplete(IMqttDeliveryToken token);
    }
}
