/*
 * Module lifecycle hook that registers itself for app run-state changes when the app is created.
 * It resets the static first-startup flag once the app turns inactive with no live activity left.
 * On logout it removes the stored subscribe-dialog flag from shared storage; the other lifecycle
 * callbacks do nothing.
 */
package com.lanbetix.mobile.modules.authmgr;

import android.app.Activity;
import android.content.Context;

import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.utils.ShareUtils;

import java.util.List;

/**
 * 用户认证管理生命周期
 *
 */
public class AuthManagerLifeModule implements IModuleLife, AppManager.OnAppRunStateListener {

    /** 是否首次启动 */
    public static boolean isFirstStartup = true;

    @Override
    public void onAppCreate(Context context) {
        // onActive is only called after this registration.
        BaseApplication.getAppManager().addStateListener(this);
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onLanguageChange() {

    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // 退出登录后清除订阅弹窗标记
        ShareUtils.get().remove("is_need_show_subscribe_dialog");
    }

    @Override
    public void onActive(boolean active) {
        // Only the inactive transition is handled. Becoming active leaves isFirstStartup as it is.
        if (!active) {
            List<Activity> activities = BaseApplication.getAppManager().getActivityList();
            if (activities.isEmpty()) {
                isFirstStartup = true;
                return;
            }
            // 没有存活的Activity时重置首次启动标记
            boolean cleanState = true;
            // An activity counts as alive when it is non-null and neither finishing nor destroyed.
            // One alive activity keeps the flag unchanged, while a list holding only finishing or
            // destroyed activities still resets it.
            for (Activity activity : activities) {
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    cleanState = false;
                    break;
                }
            }
            if (cleanState) {
                isFirstStartup = true;
            }
        }
    }
}
