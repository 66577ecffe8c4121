/*
 * Checks a cold start under Robolectric: the application object is the app's own App type, ARouter
 * can already hand out the module lifecycle service, and the package's launch intent names the
 * splash screen and, followed through, leaves an activity with a window.
 */
package com.lanbetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.modules.App;
import com.lanbetix.mobile.modules.SplashActivity;
import com.lanbetix.mobile.services.life.IModuleLifecycleService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts: the real Application chain runs, module life hooks are found, the launcher comes up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsThroughTheRealApplication() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(ctx instanceof App);
        // A non-null provider shows ARouter was initialised and its routes were loaded while the
        // application started.
        assertNotNull(ARouter.getInstance().navigation(IModuleLifecycleService.class));

        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity shown = AppRunner.follow(launch, 3);
        assertNotNull(shown.getWindow().getDecorView());
    }
}
