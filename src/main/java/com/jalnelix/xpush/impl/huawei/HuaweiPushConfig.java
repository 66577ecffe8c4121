/*
 * Starts and stops Huawei push on Huawei ROMs. Starting turns push on asynchronously. In parallel,
 * on the background executor, it fetches a token for the configured app ID with scope "HCM" and
 * hands it to addToken. Stopping deletes that token on the same executor. mContext must be set
 * before either call.
 */
package com.jalnelix.xpush.impl.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalnelix.xpush.XPushLibrary;
import com.jalnelix.xpush.XPushLibraryConfig;
import com.jalnelix.xpush.impl.AbsDevicePushConfig;
import com.lanbetix.mobile.utils.RomUtils;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

public class HuaweiPushConfig extends AbsDevicePushConfig {

    private static final String TAG = "XPush.Huawei";

    @Override
    public boolean isSupport() {
        return RomUtils.isHuawei();
    }

    @Override
    public void startPush() {
        getToken();
    }

    /**
     * The turnOnPush result is only logged, and the token request does not wait for it.
     */
    private void getToken() {
        Log.d(TAG, "stopPush:华为推送服务启动 ");
        HmsMessaging.getInstance(mContext).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.i(TAG, "turnOnPush Complete");
                } else {
                    Log.e(TAG,
                            "turnOnPush failed: ret=" + task.getException().getMessage());
                }
            }
        });
        // The token is fetched off the caller's thread. An empty or null token is skipped, and an
        // ApiException is only logged, so no token is reported when the fetch fails.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String appId = XPushLibraryConfig.getHuaweiAppId();
                    String token = HmsInstanceId.getInstance(mContext).getToken(appId, "HCM");
                    if (XPushLibrary.isDebug()) {
                        Log.i(TAG, "get token:" + token);
                    }
                    if (!TextUtils.isEmpty(token)) {
                        addToken(token, "huawei");
                    }
                } catch (ApiException e) {
                    Log.e(TAG, "get token failed, " + e);
                }
            }
        });
    }


    @Override
    public void stopPush() {
        Log.d(TAG, "stopPush:华为推送服务停止 ");
        // Deletion uses the same executor. With the default single-thread executor, it therefore
        // runs after any pending token request.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                String appId = XPushLibraryConfig.getHuaweiAppId();
                try {
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
