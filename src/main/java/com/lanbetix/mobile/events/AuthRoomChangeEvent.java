/*
 * Signals an updated authorization list; the no-argument constructor leaves fromReceiver false.
 */
package com.lanbetix.mobile.events;

/**
 * 授权列表更新消息接收
 */

public class AuthRoomChangeEvent {
    public boolean fromReceiver;

    public AuthRoomChangeEvent(boolean fromReceiver) {
        this.fromReceiver = fromReceiver;
    }

    public AuthRoomChangeEvent() {
    }
}
