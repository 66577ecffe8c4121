/*
 * Permission module lifecycle hooks; only logout acts, wiping the door permission service's memory
 * and disk cache, while the other hooks do nothing.
 */
package com.lanbetix.mobile.services.permission;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.services.door.DoorPermissionService;

/**
 * 权限模块生命周期
 */
public class PermissionAppModule implements IModuleLife {

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // The instanceof check skips the reset when ARouter returns another implementation or
        // null.
        DoorPermissionService service = ARouter.getInstance().navigation(DoorPermissionService.class);
        if (service instanceof DoorPermissionServiceImpl) {
            ((DoorPermissionServiceImpl) service).clearCache();
        }
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onLanguageChange() {

    }

}
