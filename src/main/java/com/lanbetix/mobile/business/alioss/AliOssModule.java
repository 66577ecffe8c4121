/*
 * Warms up the OSS token through the app's module lifecycle. After app creation and after each
 * login, it schedules a call to AliyunOssTokenManager.getValidToken two seconds later on the
 * RxJava computation scheduler. The call runs only when UserBusiness reports a past login. The
 * other lifecycle callbacks do nothing.
 */
package com.lanbetix.mobile.business.alioss;

import android.content.Context;

import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.business.user.UserBusiness;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AliOssModule implements IModuleLife {

    @Override
    public void onAppCreateDelayed(Context context) {
        delayLoadOssToken();
    }

    private void delayLoadOssToken() {
        Schedulers.computation()
                .scheduleDirect(() -> {
                    if (UserBusiness.getInstance().isOnceLogin())
                        AliyunOssTokenManager.getValidToken();
                }, 2, TimeUnit.SECONDS);
    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onUserLogin() {
        delayLoadOssToken();
    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onLanguageChange() {

    }
}
