// Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory), a plain
// stand-in: the push host cannot run here. Requests are logged (tag "StandIn.AliPush"). Registration gives no
// device id, and so fails, unless a test set one with setDeviceId; an account binds only on a registered device.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {
    private static final String TAG = "StandIn.AliPush";
    private static volatile String sDeviceId;
    private static volatile boolean sRegistered;
    private static volatile String sBoundAccount;

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            Log.i(TAG, "register");
            sRegistered = sDeviceId != null;
            if (callback == null) return;
            if (sRegistered) {
                callback.onSuccess(sDeviceId);
            } else {
                callback.onFailed("-1", "no push host");
            }
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            Log.i(TAG, "bindAccount " + account);
            if (sRegistered) sBoundAccount = account;
            answer(callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            Log.i(TAG, "unbindAccount " + sBoundAccount);
            if (sRegistered) sBoundAccount = null;
            answer(callback);
        }
    };

    private PushServiceFactory() {
    }

    private static void answer(CommonCallback callback) {
        if (callback == null) return;
        if (sRegistered) {
            callback.onSuccess("success");
        } else {
            callback.onFailed("-1", "device not registered");
        }
    }

    /** For tests: the device id this stand-in host hands out (null = none). */
    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    /** For tests: the account the device is bound to now. */
    public static String getBoundAccount() {
        return sBoundAccount;
    }

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
