/*
 * View state for the key list. It holds the keys, a flag asking the view to scroll to the first
 * item, and the isAuthRoom flag. isEmpty defers to ListUtil on the key list.
 */
package com.lanbetix.mobile.modules.smartcontroller.bean;

import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.List;

public class KeyListViewData {
    public boolean scrollFirst;
    public List<DoorKeyModel> keyList;
    public boolean isAuthRoom;

    public boolean isEmpty() {
        return ListUtil.isEmpty(keyList);
    }

    public boolean isScrollFirst() {
        return scrollFirst;
    }

    public List<DoorKeyModel> getKeyList() {
        return keyList;
    }

    public boolean isAuthRoom() {
        return isAuthRoom;
    }
}
