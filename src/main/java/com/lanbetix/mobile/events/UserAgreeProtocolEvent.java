/*
 * Field-free event signalling that the user accepted or declined the service terms.
 */
package com.lanbetix.mobile.events;

/**
 * 用户同意或拒绝服务条款
 */
public class UserAgreeProtocolEvent {
    public UserAgreeProtocolEvent() {

    }
}
