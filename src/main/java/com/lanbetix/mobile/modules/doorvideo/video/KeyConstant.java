/*
 * Extra keys for launching the call screen; a call-state extra marks an incoming launch.
 */
package com.lanbetix.mobile.modules.doorvideo.video;

public interface KeyConstant {
    String KEY_CALL_STATE = "call_state";
    String KEY_AVATAR_URL = "avatar_url";
}
