/*
 * Walks from settings to personal-info export through three screens, each picked up with
 * UserJourney.next after its click or navigation. A malformed address must start no screen; a
 * well-formed one opens a confirmation that repeats it. The export endpoint is then made to fail
 * through the server's outage stub, and the confirmation must stay. With the stub cleared, a
 * second send must leave a mail line in the server log, open the result page and finish the
 * earlier screens.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.home.HomeTabCacheTest;
import com.lanbetix.mobile.widget.view.BTopBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings, personal-info export: a malformed address is refused; a good one is confirmed, a failed send keeps
 * the confirmation open, the server mails the user's info to it and the result page shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineInfoExportTest {
    @Test
    public void personalInfoIsExportedToTheTypedAddress() throws Exception {
        String mobile = UserJourney.logInByCode();
        // The server's user number is part of the expected mail line below.
        String userId = UserJourney.serverUserInfo().getUserNo();
        ARouter.getInstance().build("/main/minesetact").navigation();
        Activity settings = UserJourney.next();
        settings.findViewById(R.id.tv_personal_info_export).performClick();
        Activity info = UserJourney.next();
        info.findViewById(R.id.btn_export_info).performClick();
        Activity export = UserJourney.next();

        EditText mail = export.findViewById(R.id.export_mail_ed);
        BTopBar bar = export.findViewById(R.id.title_bar);
        // No dot after "@mail", so the address is refused; 500 ms of idling gives a wrong start
        // time to appear.
        mail.setText("user" + mobile + "@mail");
        bar.getRightTextView().performClick();
        AppRunner.idle(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String address = "user" + mobile + "@mail.example.org";
        mail.setText(address);
        bar.getRightTextView().performClick();
        Activity confirm = UserJourney.next();
        assertEquals(address, ((TextView) confirm.findViewById(R.id.mail_address)).getText().toString());

        HomeTabCacheTest.outage("bsh/backend/user/exportUserInfoToEmail/v18");
        try {
            confirm.findViewById(R.id.btn_export_info).performClick();
            // Waiting for either outcome lets the assertion below catch a wrongly started screen
            // instead of timing out.
            StandIn.await(() -> confirm.findViewById(R.id.snackbar_text) != null
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } finally {
            // Cleared in finally so the retry below, and later tests, get answers even if the wait
            // fails.
            HomeTabCacheTest.outage("");
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Marked before the click, so only a mail line logged by this send can match.
        long mark = StandIn.mark();
        confirm.findViewById(R.id.btn_export_info).performClick();
        assertEquals("MAIL " + address + " user-info " + userId, StandIn.line(mark, "MAIL "));
        Activity state = UserJourney.next();
        assertEquals(address, ((TextView) state.findViewById(R.id.mail_address)).getText().toString());
        assertTrue(confirm.isFinishing());
        assertTrue(export.isFinishing());
    }
}
