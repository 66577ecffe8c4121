package com.lanbetix.mobile.modules.discovery;

import android.content.Context;

import com.lanbetix.mobile.base.modulelife.IModuleLife;

/**
 * Discovery module life. The welfare and activity lists keep nothing between starts, so there is
 * nothing to set up or clear.
 */
public class DiscoveryLifeModule implements IModuleLife {

    @Override
    public void onAppCreate(Context context) {
    }

    @Override
    public void onUserLogin() {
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
