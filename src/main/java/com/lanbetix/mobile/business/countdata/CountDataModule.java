/*
 * Ties statistics to app and user life events. Two seconds after delayed app start (only if a user
 * has logged in before), and at each login, it refreshes the server clock offset. When the app
 * reports an inactive state for such a user, or at logout, it uploads the current user's stored
 * records.
 */
package com.lanbetix.mobile.business.countdata;

import android.content.Context;

import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.business.user.UserBusiness;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountDataModule implements IModuleLife, AppManager.OnAppRunStateListener {

    @Override
    public void onAppCreateDelayed(Context appContext) {
        Schedulers.single().scheduleDirect(() -> {
            if (UserBusiness.getInstance().isOnceLogin()) {
                CountDataBusiness.countTime();
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onActive(boolean e) {
        // Uploads only on a false state report, and only for a user who has logged in before.
        if (!e && UserBusiness.getInstance().isOnceLogin()) {
            CountDataBusiness.sendCountDate(UserBusiness.getInstance().getUserInfo().getUserNo());
        }
    }

    @Override
    public void onUserLogin() {
        CountDataBusiness.countTime();
    }

    @Override
    public void onUserLogout() {
        CountDataBusiness.sendCountDate(UserBusiness.getInstance().getUserInfo().getUserNo());
    }

    @Override
    public void onLanguageChange() {

    }

    @Override
    public void onAppCreate(Context appContext) {

    }

    @Override
    public void onAppExit(Context appContext) {

    }
}
