/*
 * Lifecycle hooks that set up the repository managers when the app is created and keep the
 * RepositoryManager token in step with login and logout.
 */
package com.lanbetix.mobile.business.repository;

import android.content.Context;

import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.business.user.UserBusiness;

public class NetModule implements IModuleLife {


    @Override
    public void onAppCreate(Context context) {
        initRepository(context);
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onUserLogin() {
        // The token is copied only when user info exists; otherwise the previous token stays.
        if (UserBusiness.getInstance().getUserInfo() != null) {
            RepositoryManager.getInstance().setToken(UserBusiness.getInstance().getUserInfo().getToken());
        }
    }

    @Override
    public void onUserLogout() {
        RepositoryManager.getInstance().setToken(null);
    }

    @Override
    public void onLanguageChange() {

    }

    private void initRepository(Context context) {
        // Initialisation runs only when RepositoryManager is missing or not fully set up, and then
        // initialises all four managers in this order. A token is applied afterwards in either
        // case.
        RepositoryManager instance = RepositoryManager.sInstance;
        if (instance == null || instance.mContext == null || instance.mRetrofit == null) {
            RepositoryManager.initManager(context);
            LoginRepositoryManager.initManager(context);
            IHomeRepositoryManager.initManager(context);
            HomeRepositoryManager.initManager(context);
        }
        if (UserBusiness.getInstance().getUserInfo() != null) {
            RepositoryManager.getInstance().setToken(UserBusiness.getInstance().getUserInfo().getToken());
        }
    }
}
