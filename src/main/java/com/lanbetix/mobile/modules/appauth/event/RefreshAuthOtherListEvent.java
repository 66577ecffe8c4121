/*
 * Carries no data; posting it tells subscribers to reload the list of authorizations made on
 * someone else's behalf.
 */
package com.lanbetix.mobile.modules.appauth.event;

/**
 * 刷新代他人授权列表信息
 */
public class RefreshAuthOtherListEvent {
    public RefreshAuthOtherListEvent() {
    }
}
