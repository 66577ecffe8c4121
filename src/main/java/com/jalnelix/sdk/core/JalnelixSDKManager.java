package com.jalnelix.sdk.core;

import android.app.Application;
import android.content.Context;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.JalneLixServiceActivityLifeCycle;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.core.mapper.JalneLixAPIManagerConvertAdapter;
import com.jalnelix.sdk.model.ForegroundNotificationStyle;
import com.jalnelix.sdk.modelv2.LoginInfo;

/**
 * Entry of the SDK: initSDK keeps the application, the platform app id and secret and the
 * service environment, watches the activities (for the call engine's timer) and builds the API
 * managers. Timeouts are in seconds; zero or less means the default of NetConstants.
 */
public class JalnelixSDKManager {
    private static Application sApp;
    private static String sAppId;
    private static String sAppSecret;
    private static String sServiceEnv;
    private static int sConnectTimeout;
    private static int sReadTimeout;
    private static int sWriteTimeout;
    private static boolean sAutoCreateSip = true;
    private static boolean sAutoRunLoop = true;
    private static ForegroundNotificationStyle sNotificationStyle;
    private static JalneLixServiceActivityLifeCycle sLifeCycle;
    private static IJalnelixAPIManagerV2 sAPIManagerV2;
    private static IJalnelixAPIManager sAPIManager;

    public static void initSDK(Context context, String appId, String appSecret, String serviceEnv) {
        Application app = (Application) context.getApplicationContext();
        if (sLifeCycle == null || sApp != app) {
            sLifeCycle = new JalneLixServiceActivityLifeCycle();
            app.registerActivityLifecycleCallbacks(sLifeCycle);
        }
        sApp = app;
        sAppId = appId;
        sAppSecret = appSecret;
        sServiceEnv = serviceEnv;
        sAPIManagerV2 = new JalnelixAPIManager();
        sAPIManager = new JalneLixAPIManagerConvertAdapter(sAPIManagerV2);
    }

    public static Application getApp() {
        return sApp;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppSecret() {
        return sAppSecret;
    }

    public static String getServiceEnv() {
        return sServiceEnv;
    }

    public static void setTimeout(int connectTimeout, int readTimeout, int writeTimeout) {
        sConnectTimeout = connectTimeout;
        sReadTimeout = readTimeout;
        sWriteTimeout = writeTimeout;
    }

    public static int getConnectTimeout() {
        return sConnectTimeout;
    }

    public static int getReadTimeout() {
        return sReadTimeout;
    }

    public static int getWriteTimeout() {
        return sWriteTimeout;
    }

    public static void setDebug(boolean debug) {
        DLog.isDebug = debug;
    }

    /**
     * Whether the phone service creates the SIP engine by itself when it starts.
     */
    public static void setAutoCreateVideoEngine(boolean autoCreate) {
        sAutoCreateSip = autoCreate;
    }

    public static boolean isAutoCreateSip() {
        return sAutoCreateSip;
    }

    /**
     * Whether the call engine's timer follows the app going to the foreground and background.
     */
    public static boolean isAutoRunLoop() {
        return sAutoRunLoop;
    }

    public static JalneLixServiceActivityLifeCycle getLifeCycle() {
        return sLifeCycle;
    }

    /**
     * The look of the phone service's foreground notification; null gives the default.
     */
    public static ForegroundNotificationStyle getNotificationStyle() {
        return sNotificationStyle;
    }

    public static IJalnelixAPIManager getJalnelixAPIManager() {
        return sAPIManager;
    }

    public static IJalnelixAPIManagerV2 getJalnelixAPIManagerV2() {
        return sAPIManagerV2;
    }

    /**
     * The logged-in user's platform account (user id, SIP and MQTT settings).
     */
    public static LoginInfo.SipInfoData getJalneLixUserAPI() {
        return SipInfoManager.getInstance().getLoginInfo().getSdkInfo();
    }
}
