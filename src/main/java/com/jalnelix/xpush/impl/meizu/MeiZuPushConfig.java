/*
 * Registers and unregisters the app with Meizu push on Flyme ROMs, using the app ID and key from
 * the library config and the mContext set beforehand. The resulting push ID does not come back
 * here; it arrives through the Meizu receiver's registration callback.
 */
package com.jalnelix.xpush.impl.meizu;

import android.util.Log;

import com.jalnelix.xpush.XPushLibraryConfig;
import com.jalnelix.xpush.impl.AbsDevicePushConfig;
import com.lanbetix.mobile.utils.RomUtils;
import com.meizu.cloud.pushsdk.PushManager;

public class MeiZuPushConfig extends AbsDevicePushConfig {
    final static String TAG = "XPush.Meizu";


    @Override
    public boolean isSupport() {
        return RomUtils.isFlyme();
    }

    @Override
    public void startPush() {
        Log.d(TAG, "startPush:魅族推送服务启动 ");
        PushManager.register(mContext, XPushLibraryConfig.getMeizuAppId(), XPushLibraryConfig.getMeizuAppKey());
    }

    @Override
    public void stopPush() {
        Log.d(TAG, "stopPush:魅族推送服务停止 ");
        PushManager.unRegister(mContext, XPushLibraryConfig.getMeizuAppId(), XPushLibraryConfig.getMeizuAppKey());
    }
}
