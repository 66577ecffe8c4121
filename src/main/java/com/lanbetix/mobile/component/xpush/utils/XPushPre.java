/*
 * Keeps the push SDK token in ShareUtils storage under one fixed key. saveToken overwrites any
 * earlier value and getToken reads it back.
 */
package com.lanbetix.mobile.component.xpush.utils;

import com.lanbetix.mobile.utils.ShareUtils;

public class XPushPre {
    /**
     * SDK Token
     */
    private static final String BSH_SYSTEM_PUSH_TOKEN = "bsh_system_push_token";

    /**
     * 保存/修改 DeviceToken
     */
    public static void saveToken(String value) {
        ShareUtils.get().put(BSH_SYSTEM_PUSH_TOKEN, value);
    }

    /**
     * 获取 SDK Token
     */
    public static String getToken() {
        return ShareUtils.get().getString(BSH_SYSTEM_PUSH_TOKEN);
    }
}
