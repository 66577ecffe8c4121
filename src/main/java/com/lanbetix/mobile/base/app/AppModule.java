/*
 * Supplies per-activity lifecycle hooks for the business modules, and only the created and resumed
 * callbacks do any work. When the media-picker activity is created, it gets its own status bar
 * setup. Each time a BaseActivity resumes and its needStartJalnelixEngine returns true, the engine
 * service start is requested, but only if the user has logged in once. The remaining callbacks are
 * empty.
 */
package com.lanbetix.mobile.base.app;

import android.app.Activity;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.base.modulelife.IModuleActivityLifecycle;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.zhihu.matisse.ui.MatisseActivity;

/**
 * 各个业务模块的Activity生命周期回调
 *
 */
public class AppModule implements IModuleActivityLifecycle {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //多媒体界面需要覆写状态栏颜色
        if (activity instanceof MatisseActivity){
           // Fitting system windows with the common fill background keeps the picker content below
           // the status bar, and dark status-bar icons stay readable on that light fill.
           ImmersionBar.with(activity).fitsSystemWindows(true,R.color.common_fill_background_color).keyboardEnable(false).statusBarDarkFont(true,0f).init();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume of a BaseActivity, so the engine start is requested again each
        // time. Pages opt out by overriding needStartJalnelixEngine.
        if (activity instanceof BaseActivity) {
            if (((BaseActivity) activity).needStartJalnelixEngine()) {
                startJalnelixEngineService();
            }
        }
    }

    /**
     * Skipped while isOnceLogin is false, so a logged-out resume never reaches the SDK business.
     */
    protected void startJalnelixEngineService() {
        if (UserBusiness.getInstance().isOnceLogin()) {
            JalnelixSDKBusiness.getInstance().startJalneLixEngineService();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
