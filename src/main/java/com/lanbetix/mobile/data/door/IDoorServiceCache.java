/*
 * Contract for storing, reading and clearing the cached door key list; SP_KEY_FORMAT names the
 * entry in both the disk cache and the preferences file.
 */
package com.lanbetix.mobile.data.door;

import com.lanbetix.mobile.model.DoorKeyList;

public interface IDoorServiceCache {
    String SP_FILE = "bsh_DoorService_sp";
    String SP_KEY_FORMAT = "door_key_list";

    void putDoorList(DoorKeyList list);
    DoorKeyList getDoorList();
    void clear();
}
