/*
 * Opens the feedback screen through ARouter for a seeded user and presses send in the top bar with
 * the field empty; the screen must stay open. It then types a unique text, sends again and
 * requires the server to log a FEEDBACK line with the user id and that text before the screen
 * finishes.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback: send with an empty text does nothing; the typed text reaches the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MineAdviceTest {
    @Test
    public void typedFeedbackIsSentAndEmptyIsNot() throws Exception {
        UserJourney.seedUserInRoom();
        ARouter.getInstance().build("/main/mineadviceact").navigation();
        Activity advice = UserJourney.next();

        // Server log lines written after this mark are the ones StandIn.line searches, so earlier
        // feedback cannot match.
        long mark = StandIn.mark();
        advice.findViewById(R.id.tv_topbar_right).performClick();
        // One second of idling gives the empty send time to act; the screen still being open shows
        // it was ignored.
        AppRunner.idle(1000);
        assertFalse(advice.isFinishing());

        // nanoTime makes the text differ from run to run.
        String text = "Lift-" + System.nanoTime() + "-is-slow";
        ((EditText) advice.findViewById(R.id.edt_advice)).setText(text);
        advice.findViewById(R.id.tv_topbar_right).performClick();
        // The expected line joins the prefix, the user id and the text with single spaces.
        assertEquals("FEEDBACK " + StandIn.USER_ID + " " + text, StandIn.line(mark, "FEEDBACK "));
        StandIn.await(advice::isFinishing);
    }
}
