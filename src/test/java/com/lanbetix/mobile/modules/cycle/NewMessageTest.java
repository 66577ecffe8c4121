package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.cycle.adapter.NewMessageListAdapter;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Neighbours' comments on the user's posts show as new messages in the circle tab, whose message list holds them;
 * once read they are no longer new, and "Earlier messages" adds the older ones below, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTest {
    /**
     * Starts the app on the circle tab and taps its new-messages row (which reads {@code count} new messages unless
     * count is 0); returns the message list once it shows {@code shown}.
     */
    private static Activity openMessages(int count, String shown) throws Exception {
        Activity tab = CircleTab.open();
        View[] row = new View[1];
        StandIn.await(() -> (row[0] = tab.findViewById(R.id.fl_message)) != null && row[0].isShown());
        if (count > 0) assertTrue(visibleTexts(row[0]).contains(tab.getString(R.string.cycle_new_message_format, count)));
        FirstStartTest.click(row[0]);
        Activity messages = UserJourney.next();
        CircleTab.leave(tab);
        StandIn.await(() -> visibleTexts(messages.getWindow().getDecorView()).contains(shown));
        return messages;
    }

    @Test
    public void newMessagesAreReadOnceAndEarlierOnesFollow() throws Exception {
        long n = System.nanoTime();
        String earlier = "the ladder is in my shed " + n;
        String neighbour = CircleTab.postCommentedByNeighbour("who has a ladder " + n, earlier)[1];
        // the first start reads every new message (other tests leave some), the neighbour's among them
        Activity messages = openMessages(0, earlier);
        assertTrue(visibleTexts(messages.getWindow().getDecorView()).contains(neighbour));

        String first = "bring it back by sunday " + n, second = "I can help carry it " + n;
        CircleTab.postCommentedByNeighbour("who has a drill " + n, first);
        CircleTab.postCommentedByNeighbour("who has a saw " + n, second);
        Activity news = openMessages(2, second);
        View list = news.getWindow().getDecorView();
        assertTrue(visibleTexts(list).contains(first));
        assertFalse(visibleTexts(list).contains(earlier));

        FirstStartTest.click(news.findViewById(R.id.tv_more_msg));
        StandIn.await(() -> visibleTexts(list).contains(earlier));
        NewMessageListAdapter rows = (NewMessageListAdapter) ((RecyclerView) news.findViewById(R.id.ry_message)).getAdapter();
        Set<String> ids = new HashSet<>();
        for (int i = 0; rows.getItem(i) != null; i++) assertTrue(ids.add(rows.getItem(i).msgId));

        // read, they are new no more: the next start's circle tab has no new-messages row
        long mark = StandIn.mark();
        Activity again = CircleTab.open();
        StandIn.line(mark, "HTTP \"POST /circle/index/v18");
        AppRunner.idle(1000);
        View none = again.findViewById(R.id.fl_message);
        assertTrue(none == null || !none.isShown());
        CircleTab.leave(again);
    }
}
