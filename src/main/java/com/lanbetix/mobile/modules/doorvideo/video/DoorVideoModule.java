/*
 * Hooks the door video feature into the app lifecycle. At app creation it registers a
 * CallPhoneBroadcastReceiver for the call-state action, but only on Android 8 and later. Login and
 * logout both invalidate any pending push call, while exit and language change do nothing.
 */
package com.lanbetix.mobile.modules.doorvideo.video;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.utils.AppUtils;

/**
 * 可视对讲模块，生命周期的处理
 */
public class DoorVideoModule implements IModuleLife {
    @Override
    public void onAppCreate(Context context) {
        registerBroadcastForAndroid8(context);
    }

    private void registerBroadcastForAndroid8(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalnelix.call.state");
        // The package-name category restricts the filter to broadcasts that carry this app's own
        // category.
        intentFilter.addCategory(context.getPackageName());
        CallPhoneBroadcastReceiver receiver = new CallPhoneBroadcastReceiver();
        // Below Android 8 this method registers nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppUtils.registerOwnReceiver(context, receiver, intentFilter);
        }
    }

    @Override
    public void onUserLogin() {
        VideoNotificationUtils.markPushCallInvalid();
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onUserLogout() {
        VideoNotificationUtils.markPushCallInvalid();
    }


    @Override
    public void onLanguageChange() {

    }
}
