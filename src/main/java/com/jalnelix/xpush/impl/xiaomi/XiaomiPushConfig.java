package com.jalnelix.xpush.impl.xiaomi;

import android.util.Log;

import com.jalnelix.xpush.XPushLibraryConfig;
import com.jalnelix.xpush.impl.AbsDevicePushConfig;
import com.lanbetix.mobile.utils.RomUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Xiaomi (MIUI) push: registers with MiPush under the app's id and key; the registration id,
 * read once registration is done, is the push token.
 */
public class XiaomiPushConfig extends AbsDevicePushConfig {
    final static String TAG = "XPush.Xiaomi";

    @Override
    public boolean isSupport() {
        return RomUtils.isMiui();
    }

    @Override
    public void startPush() {
        Log.d(TAG, "startPush:小米推送服务启动 ");
        MiPushClient.registerPush(mContext, XPushLibraryConfig.getMiuiAppId(), XPushLibraryConfig.getMiuiAppKey());
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                addToken(MiPushClient.getRegId(mContext), "xiaomi");
            }
        });
    }

    @Override
    public void stopPush() {
        Log.d(TAG, "stopPush:小米推送服务停止 ");
        MiPushClient.unregisterPush(mContext);
    }
}
