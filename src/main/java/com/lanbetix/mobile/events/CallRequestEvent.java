/*
 * Field-free event whose type alone signals a remote call request.
 */
package com.lanbetix.mobile.events;

/**
 * 远程通话请求
 *
 */

public class CallRequestEvent {

    public CallRequestEvent() {
    }
}
