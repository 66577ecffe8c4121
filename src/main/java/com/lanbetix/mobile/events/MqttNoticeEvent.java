/*
 * Field-free event whose type alone signals an incoming MQTT message.
 */
package com.lanbetix.mobile.events;

/**
 * mqtt收到消息
 *
 */

public class MqttNoticeEvent {

    public MqttNoticeEvent() {
    }
}
