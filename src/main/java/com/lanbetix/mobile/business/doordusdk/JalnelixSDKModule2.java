/*
 * Connects the door-access SDK to the app's module lifecycle. At app start it registers a receiver
 * for the SDK push broadcast. On login and logout it cancels every notification the app has shown.
 * Logout also resets the stored open-circle reply notification number to -1 before clearing.
 * Language changes and app exit do nothing.
 */
package com.lanbetix.mobile.business.doordusdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.JalneLixNotificationUtils;
import com.lanbetix.mobile.utils.LogUtils;

public class JalnelixSDKModule2 implements IModuleLife {
    /**
     * 应用启动
     */
    @Override
    public void onAppCreate(Context context) {
        //注册门禁SDK推送消息监听
        LogUtils.d("JalneLixSdkReceiver is register");
        IntentFilter intentFilter = new IntentFilter("com.doordusdk.mobile.push");
        // With the package name as the only category, an intent carrying any other category fails
        // the category test and is not delivered.
        intentFilter.addCategory(context.getPackageName());
        // Only broadcasts from this app reach the receiver. Each call registers a new receiver
        // instance, so calling onAppCreate twice delivers each push twice.
        AppUtils.registerOwnReceiver(context, new JalneLixSdkReceiver(), intentFilter);
    }

    /**
     * 用户登录
     */
    @Override
    public void onUserLogin() {
        //清除所有通知
        NotificationManager mNM = (NotificationManager) BaseApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and this check then skips clearing instead of
        // throwing.
        if (mNM != null) {
            try {
                mNM.cancelAll();
            } catch (Exception e) {
                // A failed cancel is only printed, so login still completes.
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户退出
     */
    @Override
    public void onUserLogout() {
        //清空打开圈圈回复通知流水号
        JalneLixNotificationUtils.setOpenCircleReplyNC(-1);
        //清除所有通知
        NotificationManager mNM = (NotificationManager) BaseApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Same clearing as in onUserLogin; change both blocks together.
        if (mNM != null) {
            try {
                mNM.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLanguageChange() {

    }

    /**
     * 应用退出回调
     */
    @Override
    public void onAppExit(Context context) {
    }
}
