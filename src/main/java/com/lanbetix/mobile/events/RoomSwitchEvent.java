/*
 * Carries the newly current room, used for room switches and for binding screen-key door
 * information.
 */
package com.lanbetix.mobile.events;

import com.lanbetix.mobile.model.JalneLixRoom;

/**
 * 切换房间, 屏幕钥匙开门绑定门信息
 */

public class RoomSwitchEvent {
    public JalneLixRoom currentRoom;

    public RoomSwitchEvent(JalneLixRoom currentRoom) {
        this.currentRoom = currentRoom;
    }
}
