/*
 * A single shared instance is posted on the event bus to reload the face list.
 */
package com.lanbetix.mobile.modules.authmgr.event;

/** 刷新人脸识别列表事件 */
public class FaceManagerRefreshEvent {
    public static FaceManagerRefreshEvent sRefreshEvent = new FaceManagerRefreshEvent();
}
