/*
 * Field-free event whose type alone signals showing an authorization-expiry notification.
 */
package com.lanbetix.mobile.events;

/**
 * 授权到期，通知弹起
 *
 */

public class ShowNotificationEvent {

    public ShowNotificationEvent() {
    }
}
