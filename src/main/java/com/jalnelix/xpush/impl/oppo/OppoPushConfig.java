/*
 * Drives HeyTap push. Every public call first initializes the SDK once and then checks
 * isSupportPush against mContext. Starting registers with the configured app ID and key. On
 * response code 0, the register ID becomes an "oppo" token and push status is queried; when that
 * query returns code 0, push is resumed. Stopping unregisters.
 */
package com.jalnelix.xpush.impl.oppo;

import android.content.Context;
import android.util.Log;

import com.jalnelix.xpush.XPushLibrary;
import com.jalnelix.xpush.XPushLibraryConfig;
import com.jalnelix.xpush.impl.AbsDevicePushConfig;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPushConfig extends AbsDevicePushConfig {

    /**
     * This guard is per instance, so each new config object initializes the SDK again.
     */
    private boolean isInitSDK = false;

    private static final String TAG = "XPush.Oppo";

    @Override
    public boolean isSupport() {
        initOppoPushSDK();
        return HeytapPushManager.isSupportPush(mContext);
    }

    @Override
    public void startPush() {
        // Registration uses the application context, while init and the support check use mContext
        // as given.
        Context context = mContext.getApplicationContext();

        initOppoPushSDK();
        if (HeytapPushManager.isSupportPush(mContext)) {
            Log.d(TAG, "startXPushService: Oppo开启推送服务 ");
            getOppoPushToken(context);
        } else {
            Log.d(TAG, "startXPushService: Oppo不支持推送服务");
        }
    }

    @Override
    public void stopPush() {
        initOppoPushSDK();
        if (HeytapPushManager.isSupportPush(mContext)) {
            Log.d(TAG, "停止Oppo推送服务");
            HeytapPushManager.unRegister();
        } else {
            Log.d(TAG, "Oppo不支持推送服务");
        }
    }

    private void initOppoPushSDK() {
        if (!isInitSDK) {
            // isDebug is read only here, so it must be set before the first call to isSupport,
            // startPush or stopPush to take effect.
            HeytapPushManager.init(mContext, isDebug);
            isInitSDK = true;
        }
    }

    private void getOppoPushToken(Context context) {
        HeytapPushManager.register(context, XPushLibraryConfig.getOppoAppId(), XPushLibraryConfig.getOppoAppKey(), new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerId, String packageName, String miniPackageName) {
                Log.d(TAG, "onRegister: respCode = " + responseCode + ", s = " + registerId);
                if (responseCode == 0) {
                    addToken(registerId, "oppo");
                    // Chains a status query whose result arrives in onGetPushStatus below.
                    HeytapPushManager.getPushStatus();
                }
            }

            @Override
            public void onUnRegister(int responseCode, String packageName, String miniPackageName) {

            }

            @Override
            public void onGetPushStatus(int code, int status) {
                if (XPushLibrary.isDebug()) {
                    Log.i(TAG, "onGetPushStatus: respCode = " + code + ", status = " + status);
                }

                // A successful query resumes push whatever status value it reports.
                if (code == 0) {
                    HeytapPushManager.resumePush();
                }
            }

            // Errors, unregister results and the other callbacks are ignored.
            @Override
            public void onError(int errorCode, String message, String packageName, String miniPackageName) {

            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {

            }

            @Override
            public void onSetPushTime(int responseCode, String pushTime) {

            }
        });
    }
}
