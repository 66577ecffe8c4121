/*
 * Plain value object carrying a tab index in a public mutable field.
 */
package com.lanbetix.mobile.modules.main.event;

public class SystemPushOpenTabEvent {

    public int index;

    public SystemPushOpenTabEvent(int index) {
        this.index = index;
    }
}
