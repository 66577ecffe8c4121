package com.lanbetix.mobile;

import android.app.Application;

/**
 * Holds the Application from the first step of BshCoreMgr.onCreate, and points the config at the
 * server setting.
 */
public class BaseAppConfig {

    private static Application sApplication;

    public static void initApplication(Application application) {
        sApplication = application;
        BSHConfig.init(application);
    }

    public static Application getApplication() {
        return sApplication;
    }
}
