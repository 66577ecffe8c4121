package com.lanbetix.mobile.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.mine.ui.MineHelpAct;
import com.lanbetix.mobile.utils.ShareUtils;
import org.junit.After;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A link with the app's scheme that arrives while no screen of a logged-in user with a room is open: the main
 * shell opens first, then the page the link names.
 */
@RunWith(RobolectricTestRunner.class)
public class ClosedAppDeepLinkTest {
    /** The app's exit: the next test reads its own preferences, not this user's picks kept in the cached ones. */
    @After
    public void exitApp() {
        ShareUtils.onExit();
    }

    @Test
    public void helpLinkOpensMainThenHelp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirstStartTest.acceptAgreement(FirstStartTest.launchLoggedOut());
        CircleTab.logInWithRoom();
        BaseApplication.getAppManager().killAll();
        shadowOf(app).clearNextStartedActivities();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanbetix://bshhost?type=helpList"));
        link.setPackage(app.getPackageName());
        AppRunner.start(new Intent(link).setClassName(app,
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name));

        Intent main = awaitStarted(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppRunner.start(main);
        assertEquals(MineHelpAct.class.getName(), awaitStarted(app).getComponent().getClassName());
    }

    private static Intent awaitStarted(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }
}
