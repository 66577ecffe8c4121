package com.cytebex.smarthome.constant;

/**
 * Kinds of update event. Inserting a constant in the middle shifts the ordinal() and values()
 * position of every later constant.
 */
public enum UpdateEventType {
    EVENT_DEVICE_ADDED,         // device added
    EVENT_DEVICE_REMOVED,       // device removed
    EVENT_DEVICE_ONLINE,        // device back online
    EVENT_DEVICE_OFFLINE,       // device offline
    EVENT_ADD_DEVICE_TIME_OUT,
    EVENT_DEVICE_STATUS_UPDATE, // update device
    EVENT_STATE_CHANGE_UPDATE,
    EVENT_LOCAL_DEVICE_UPDATE,   // update local device.
    EVENT_CTRL_CONFIG_DONE,
    EVENT_FAMILY_CHANGE,
    EVENT_MATTER_DEVICE_CONNECTIVITY,
    EVENT_DELETE_YKQ_DEVICE,
    EVENT_UPDATE_FINGER_INFO,
    EVENT_UPDATE_VIDEO_UI,
    EVENT_UPDATE_USER_INFO, //更新用户信息

    EVENT_UPDATE_FACE_INFO, //更新人脸信息

    EVENT_UPDATE_USER_DETAIL_INFO,

    EVENT_UPDATE_RED_DEVICE_INFO,

    EVENT_ADD_LOCK_DEVICE,

    EVENT_DELETE_LOCK_DEVICE,

}
