/*
 * Field-free event whose type alone signals a user permission notice.
 */
package com.lanbetix.mobile.events;

/**
 * 云中心用户权限消息通知
 *
 */

public class BshManagerChangeEvent {

    public BshManagerChangeEvent() {
    }
}
