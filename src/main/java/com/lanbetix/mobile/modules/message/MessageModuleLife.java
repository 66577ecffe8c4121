package com.lanbetix.mobile.modules.message;

import android.content.Context;

import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.modules.message.manager.RedDotManager;

/**
 * Message module life: a user's message cache and red-dot records go when the user logs out.
 */
public class MessageModuleLife implements IModuleLife {

    @Override
    public void onAppCreate(Context context) {
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        RepositoryFactory.get().getMessageAppRepository().clearCache();
        RedDotManager.get().clear();
    }

    @Override
    public void onAppExit(Context context) {
    }

    @Override
    public void onLanguageChange() {
    }
}
