/*
 * Logs a user in, signs the SDK in and launches the app. It then clicks each bottom tab in turn
 * and, after each click, checks which fragment the main activity's support fragment manager
 * reports as visible. The home fragment seen at start is kept, so the final tab click must bring
 * back that same instance.
 */
package com.lanbetix.mobile.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.cycle.CircleFragment;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.message.MessageFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A logged-in user's next start opens the main shell; the bottom tabs switch between home, messages, circle and mine. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTabsTest {
    /**
     * Returns the first fragment in the manager's list whose isVisible is true, or null when none
     * is; if several were visible, the one earliest in list order wins.
     */
    private static Fragment visible(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchTheShownFragment() throws Exception {
        StandIn.logIn();
        // One-slot holder for the SDK login result; null means no answer yet, because both the
        // success and the error callback fill it.
        Boolean[] sdk = new Boolean[1];
        JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, null)
                .subscribe(ok -> sdk[0] = ok, e -> sdk[0] = false);
        StandIn.await(() -> sdk[0] != null);
        // The error callback stores false, so an SDK login failure stops the test here rather than
        // later in the UI.
        assertTrue(sdk[0]);

        Activity main = FirstStartTest.launch();
        assertTrue(main instanceof MainActivity);
        Fragment home = visible(main);
        // Home is identified only by elimination: a visible fragment that is not the message one.
        assertTrue(home != null && !(home instanceof MessageFragment));
        FirstStartTest.click(main.findViewById(R.id.tabbar_message));
        assertTrue(String.valueOf(visible(main)), visible(main) instanceof MessageFragment);
        // The circle tab brings its comment keyboard into the window; closed, it must leave the tab bar to the finger.
        FirstStartTest.click(main.findViewById(R.id.tabbar_circle));
        assertTrue(String.valueOf(visible(main)), visible(main) instanceof CircleFragment);
        FirstStartTest.click(main.findViewById(R.id.tabbar_mine));
        Fragment mine = visible(main);
        // Mine must differ both from the message fragment and from the home instance kept earlier.
        assertTrue(String.valueOf(mine), mine != null && !(mine instanceof MessageFragment) && mine != home);
        FirstStartTest.click(main.findViewById(R.id.tabbar_home));
        // Fragment.equals is identity, so the home tab must show the very instance seen at start,
        // not a rebuilt one.
        assertEquals(home, visible(main));
    }
}
