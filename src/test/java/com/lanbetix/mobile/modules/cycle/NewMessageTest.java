package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A neighbour's comment on the user's post shows as a new message in the circle tab, whose message list holds it. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTest {
    @Test
    public void neighboursCommentIsListed() throws Exception {
        String comment = "the ladder is in my shed " + System.nanoTime();
        String neighbour = CircleTab.postCommentedByNeighbour("who has a ladder " + System.nanoTime(), comment)[1];

        Activity tab = CircleTab.open();
        View[] row = new View[1];
        StandIn.await(() -> (row[0] = tab.findViewById(R.id.fl_message)) != null && row[0].isShown());
        FirstStartTest.click(row[0]);
        Activity messages = UserJourney.next();
        StandIn.await(() -> visibleTexts(messages.getWindow().getDecorView()).contains(comment));
        assertTrue(visibleTexts(messages.getWindow().getDecorView()).contains(neighbour));
    }
}
