/*
 * Wraps one row of a multi-type list: getItemType returns the int given to the constructor so the
 * adapter can choose a layout, while faceInfo and roomData carry that row's data.
 */
package com.lanbetix.mobile.modules.authmgr.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbetix.mobile.domain.model.facemanager.FaceSupportRoomData;
import com.lanbetix.mobile.domain.model.facemanager.UserFaceInfo;

public class FaceBean implements MultiItemEntity {
    /**
     * Each constant is a distinct power of two, so no two type values collide.
     */
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_NO_AUTH = 1<<1;
    public static final int TYPE_FREE = 1<<2;
    public static final int TYPE_ENTERING = 1<<3;
    public static final int TYPE_PAY = 1<<4;
    public static final int TYPE_HEADER = 1<<6;
    public static final int TYPE_OVERDUE = 1<<7;

    int type;
    public UserFaceInfo faceInfo;
    public FaceSupportRoomData roomData;

    public FaceBean(int type){
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
