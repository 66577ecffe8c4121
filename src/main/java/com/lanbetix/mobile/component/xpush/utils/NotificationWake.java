/*
 * When the app manager reports the app is not active, and the SDK is logged in but not ready,
 * cancels any pending automatic engine start and then starts the engine service directly.
 */
package com.lanbetix.mobile.component.xpush.utils;

import android.util.Log;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;

public class NotificationWake {

    private static final String TAG = "NotificationWake";

    public static void wakeSDKService() {
        Log.d(TAG, "push:wakeSDKService: ");
        if (!BaseApplication.getAppManager().isActive()) {
            JalnelixSDKBusiness jalnelixSDKBusiness = JalnelixSDKBusiness.getInstance();
            if (jalnelixSDKBusiness.isLoginSDK() && !jalnelixSDKBusiness.isReady()) {
                jalnelixSDKBusiness.cancelAutoStartJalneLixEngine();
                jalnelixSDKBusiness.startJalneLixEngineService();
            }
        }
    }
}
