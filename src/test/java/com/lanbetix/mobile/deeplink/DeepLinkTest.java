/*
 * Drives a scheme link through the app and checks where it lands. The test first sets up a home
 * page: it agrees on the logged-out first screen, logs in, and signs the door SDK in. It then
 * picks the first room fetched from the network and starts MainActivity. The link is turned into
 * an explicit intent for whichever activity the package manager resolves it to, and that activity
 * is started. The test then polls for the next started activity and checks it is the contact page,
 * carrying the expected type extra.
 */
package com.lanbetix.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.service.ui.ServiceContactAct;
import com.lanbetix.mobile.services.door.RoomService;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import java.util.List;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link with the app's scheme opens the page it names, while the home page of a logged-in user with a room is open. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Test
    public void contactLinkOpensTheContactPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the login screen's agreement dialog: agree
        FirstStartTest.acceptAgreement(FirstStartTest.launchLoggedOut());

        StandIn.logIn();
        // The SDK login's outcome is only waited for, not asserted, so either a value or an error
        // lets the test continue.
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance()
                .loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        RoomService rooms = ARouter.getInstance().navigation(RoomService.class);
        TestObserver<List<JalneLixRoom>> list = rooms.getRoomListForNetwork().test();
        StandIn.await(() -> list.valueCount() > 0 || list.errorCount() > 0);
        // Takes the first room of the first emitted list; an empty list throws here before any
        // link is sent.
        rooms.setRoom(list.values().get(0).get(0));
        AppRunner.start(new Intent(app, MainActivity.class));
        AppRunner.idle(2000);
        // Emptied so that awaitStarted sees only activities started after the link, not the main
        // page's own starts.
        shadowOf(app).clearNextStartedActivities();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanbetix://bshhost?type=contact"));
        link.setPackage(app.getPackageName());
        // Resolves the link through the manifest's intent filters, as the system would, and names
        // the matching activity as the component, so exactly that activity is started; no match
        // makes resolveActivity return null and this line throw.
        Intent resolved = new Intent(link).setClassName(app,
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        AppRunner.start(resolved);

        Intent next = awaitStarted(app);
        assertEquals(ServiceContactAct.class.getName(), next.getComponent().getClassName());
        // The default 0 means an intent without the extra fails, rather than passing by chance.
        assertEquals(2, next.getIntExtra("countDataFromType", 0));
    }

    /**
     * Polls the started-activity queue until it yields an intent; the one-element array carries
     * that intent out of the lambda, which can only capture effectively final locals.
     */
    private static Intent awaitStarted(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }
}
