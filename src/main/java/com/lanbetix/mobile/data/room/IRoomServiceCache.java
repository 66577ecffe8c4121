/*
 * Declares storage for the room the user has selected, the list of authorised rooms and three
 * boolean flags. It also names the preference file and the keys the values are kept under. clear
 * empties all of it.
 */
package com.lanbetix.mobile.data.room;

import com.lanbetix.mobile.model.JalneLixRoom;

import java.util.List;

public interface IRoomServiceCache {

    String SP_FILE = "bsh_RoomService_sp";
    String SP_KEY_IS_AUTH_ROOM = "is_auth_room";
    /**
     * The implementation also uses this key and SP_KEY_AUTH_ROOM_LIST as disk cache keys for the
     * JSON it writes.
     */
    String SP_KEY_ROOM = "select_room";
    String SP_KEY_AUTH_ROOM_LIST = "auth_room_list";
    String SP_KEY_NEED_LIST = "need_update_room_list";
    String SP_KEY_NEED_FORCE_PICK = "need_force_pick_room";

    boolean isAuthRoom();

    void setAuthRoom(boolean authRoom);

    void putSelectRoom(JalneLixRoom roomModel);

    JalneLixRoom getSelectRoom();

    void putAuthRoomList(List<JalneLixRoom> roomList);

    List<JalneLixRoom> getAuthRoomList();

    /**
     * 是否需要更新授权房屋列表
     */
    boolean needUpdate();

    /**
     * 设置是否需要更新授权房屋列表
     */
    void setNeedUpdate(boolean b);

    /**
     * 是否需要用户选择房屋
     */
    boolean needForcePickRoom();

    /**
     * 设置是否需要用户选择房屋
     */
    void setForcePickRoom(boolean b);

    /**
     * 清除所有缓存
     */
    void clear();
}
