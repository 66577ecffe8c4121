/*
 * Hooks push setup into the app's module lifecycle. The library is initialised at app creation,
 * push is started once the main thread is idle if the user has logged in and accepted the
 * agreement, started again on login, and on logout queued tokens are cleared and push is stopped.
 */
package com.lanbetix.mobile.component.xpush;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

public class XPushModule implements IModuleLife {
    @Override
    public void onAppCreate(Context context) {
        // Registers the token callback and wake-up listener before any start call, so tokens
        // produced once push starts reach XPush.
        XPush.instance().initPush(context);
    }

    @Override
    public void onLanguageChange() {

    }

    @Override
    public void onAppCreateDelayed(Context context) {
        //主线程空闲时，已登录且已同意新协议才启动推送服务
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (UserBusiness.getInstance().isOnceLogin() && NewAgreementDialog.isAcceptNewAgreement()) {
                    XPush.instance().startXPushService(BaseApplication.getApplication());
                }
                // Returning false removes the idle handler after its first run, so this check
                // happens once per launch.
                return false;
            }
        });
    }

    @Override
    public void onUserLogin() {
        XPush.instance().startXPushService(BaseApplication.getApplication());
    }

    @Override
    public void onUserLogout() {
        // The queue and stored binding state are cleared before the vendor channel is stopped, so
        // no pending submission fires for the logged-out user.
        XPush.instance().clearToken();
        XPush.instance().stopXpush(BaseApplication.getApplication());
    }

    @Override
    public void onAppExit(Context context) {

    }
}
