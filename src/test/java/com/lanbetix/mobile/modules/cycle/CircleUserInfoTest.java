/*
 * Has the seed user post to the circle while a new neighbour comments on it, then opens the
 * circle's message list as the seed user and checks that the commenter's shown name matches the
 * neighbour's server nickname. Tapping that name opens a profile screen, which must request the
 * friend info and show the same name.
 */
package com.lanbetix.mobile.modules.cycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.mine.UserJourney;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The name of a neighbour who commented, tapped in the message list, opens the neighbour's circle profile. */
@RunWith(RobolectricTestRunner.class)
public class CircleUserInfoTest {
    @Test
    public void neighboursProfileShowsTheirName() throws Exception {
        // Element 1 of the returned pair is the neighbour's nickname; the topicSn at element 0 is
        // not needed here.
        String neighbour = CircleTab.postCommentedByNeighbour(
                "quiet hours tonight " + System.nanoTime(), "noted " + System.nanoTime())[1];

        ARouter.getInstance().build("/cycle/newmsg/list").navigation();
        Activity messages = UserJourney.next();
        TextView[] name = new TextView[1];
        // The one-element array lets the polling lambda keep the found view, since it cannot
        // assign a local.
        StandIn.await(() -> (name[0] = messages.findViewById(R.id.tv_username)) != null && name[0].isShown());
        assertEquals(neighbour, name[0].getText().toString());
        // Marked before the tap, so the friendInfo request matched is the one this tap causes.
        long mark = StandIn.mark();
        name[0].performClick();
        Activity profile = UserJourney.next();
        StandIn.line(mark, "HTTP \"POST /bsh/backend/user/friendInfo/v18");
        StandIn.await(() -> neighbour.equals(((TextView) profile.findViewById(R.id.tv_username)).getText().toString()));
    }
}
