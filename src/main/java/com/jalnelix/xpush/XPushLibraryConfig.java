/*
 * Supplies the vendor push app IDs and keys from string resources. Each value is read on first
 * request and cached in a static field. setContext must be called first; XPushLibrary.init does
 * this.
 */
package com.jalnelix.xpush;

import android.content.Context;

import com.jalnelix.xpush.R;

/**
 * 推送配置AppID
 * 通过配置返回
 */
public class XPushLibraryConfig {

    /**
     * Holds the application context, not the caller's, so an Activity passed in is not retained.
     */
    private static Context sContext;

    private static String MIUI_APP_ID;
    private static String MIUI_APP_KEY;

    private static String MEIZU_APP_ID;
    private static String MEIZU_APP_KEY;

    private static String HUAWEI_APP_ID;

    private static String OPPO_APP_ID;
    private static String OPPO_APP_KEY;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    private static void checkContextIsNull() {
        if (sContext == null) {
            throw new RuntimeException("Context is null, XPush not yet");
        }
    }

    /**
     * Every getter follows this pattern: it reads the resource once while the field is null and
     * then returns the cached value. It throws if setContext has not been called.
     */
    public static String getMiuiAppId() {
        if (MIUI_APP_ID == null) {
            checkContextIsNull();
            MIUI_APP_ID = sContext.getString(R.string.xiaomi_push_app_id);
        }
        return MIUI_APP_ID;
    }

    public static String getMiuiAppKey() {
        if (MIUI_APP_KEY == null) {
            checkContextIsNull();
            MIUI_APP_KEY = sContext.getString(R.string.xiaomi_push_app_key);
        }
        return MIUI_APP_KEY;
    }

    public static String getMeizuAppId() {
        if (MEIZU_APP_ID == null) {
            checkContextIsNull();
            MEIZU_APP_ID = sContext.getString(R.string.meizu_push_app_id);
        }
        return MEIZU_APP_ID;
    }

    public static String getMeizuAppKey() {
        if (MEIZU_APP_KEY == null) {
            checkContextIsNull();
            MEIZU_APP_KEY = sContext.getString(R.string.meizu_push_app_key);
        }
        return MEIZU_APP_KEY;
    }

    public static String getHuaweiAppId() {
        if (HUAWEI_APP_ID == null) {
            checkContextIsNull();
            HUAWEI_APP_ID = sContext.getString(R.string.huawei_push_app_id);
        }
        return HUAWEI_APP_ID;
    }

    public static String getOppoAppId() {
        if (OPPO_APP_ID == null) {
            checkContextIsNull();
            OPPO_APP_ID = sContext.getString(R.string.oppo_push_app_id);
        }
        return OPPO_APP_ID;
    }

    public static String getOppoAppKey() {
        if (OPPO_APP_KEY == null) {
            checkContextIsNull();
            OPPO_APP_KEY = sContext.getString(R.string.oppo_push_app_key);
        }
        return OPPO_APP_KEY;
    }

}
