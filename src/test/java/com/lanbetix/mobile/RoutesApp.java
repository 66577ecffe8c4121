package com.lanbetix.mobile;

import com.lanbetix.mobile.modules.App;

/**
 * Test application: seeds ARouter's route cache, then runs the real App.onCreate (which runs ARouter.init).
 * ARouter and the app's own "ARouter is initialised" flag are statics that outlive one test in Robolectric's
 * sandbox: both are reset first.
 */
public class RoutesApp extends App {
    @Override
    public void onCreate() {
        try {
            ARouterRoutes.resetStatics();
            java.lang.reflect.Field f = Class.forName("com.lanbetix.mobile.base.BshCoreMgr$ARouterHelper")
                    .getDeclaredField("isInitARouter");
            f.setAccessible(true);
            f.set(null, false);
            ARouterRoutes.seedCache(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
