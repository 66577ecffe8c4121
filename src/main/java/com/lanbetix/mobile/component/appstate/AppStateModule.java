/*
 * Ties app lifecycle events to AppRelaunchStateManager: on creation it registers itself as a
 * run-state listener, and it empties the marked-key set when the app turns inactive with no
 * activities left, or when the user logs out.
 */
package com.lanbetix.mobile.component.appstate;

import android.content.Context;

import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;

/**
 * Desc 关于应用刚启动之类记录状态的管理
 */
public class AppStateModule implements IModuleLife, AppManager.OnAppRunStateListener {

    @Override
    public void onAppCreate(Context applicationContext) {
        //app调度信号注册
        BaseApplication.getAppManager().addStateListener(this);
    }

    @Override
    public void onActive(boolean active) {
        // Going inactive alone does not clear the keys; the activity list must also be empty.
        if (!active && BaseApplication.getAppManager().getActivityList().isEmpty()) {
            //完全退出app
            AppRelaunchStateManager.dispatchClear();
        }
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        AppRelaunchStateManager.dispatchClear();
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onLanguageChange() {

    }
}
