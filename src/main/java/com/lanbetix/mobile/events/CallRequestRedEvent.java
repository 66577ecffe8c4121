/*
 * Field-free event whose type alone signals a remote door-open request notice.
 */
package com.lanbetix.mobile.events;

/**
 * 远程开门请求消息通知
 */

public class CallRequestRedEvent {
    public CallRequestRedEvent() {
    }
}
