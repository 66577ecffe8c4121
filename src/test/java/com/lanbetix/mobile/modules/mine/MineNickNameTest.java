/*
 * Checks that a nickname edit reaches both the server and the profile screen. After a fresh login
 * it opens the profile, taps the nickname row, types a name and saves from the title bar. It then
 * compares that name with the server's user info and with the text on a newly opened profile
 * screen.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profile: a new nickname typed on the nickname screen is saved on the server and shown when the profile opens again. */
@RunWith(RobolectricTestRunner.class)
public class MineNickNameTest {
    @Test
    public void newNicknameIsSavedAndShownAfterReopening() throws Exception {
        String mobile = UserJourney.logInByCode();
        // substring(7) keeps the last four digits: 13912345678 gives "Nick5678", so each run saves
        // a different name.
        String nickname = "Nick" + mobile.substring(7);

        ARouter.getInstance().build("/main/mineinfoact").navigation();
        Activity profile = UserJourney.next();
        profile.findViewById(R.id.cl_nickname).performClick();
        Activity edit = UserJourney.next();
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText(nickname);
        // The title bar's right text is tapped to save; the edit screen finishing then marks the
        // save as done.
        edit.findViewById(R.id.tv_topbar_right).performClick();
        StandIn.await(edit::isFinishing);

        assertEquals(nickname, UserJourney.serverUserInfo().getNiceName());
        // The first profile is finished before reopening, so the nickname checked below comes from
        // a newly created profile screen.
        profile.finish();
        ARouter.getInstance().build("/main/mineinfoact").navigation();
        Activity reopened = UserJourney.next();
        assertEquals(nickname, ((TextView) reopened.findViewById(R.id.tv_nickname)).getText().toString());
    }
}
