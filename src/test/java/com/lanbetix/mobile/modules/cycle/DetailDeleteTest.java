package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
import io.reactivex.observers.TestObserver;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post opened from the circle's messages: the user deletes their own comment on it, then the post itself; the
 * server keeps neither and the detail page closes with the deletion as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailDeleteTest {
    /** The comments the server holds on the post. */
    private static List<String> serverComments(String topicSn) throws Exception {
        TestObserver<CircleDynamic> detail = CircleTab.repository().getDynamicDetail(topicSn).test();
        StandIn.await(() -> detail.valueCount() > 0 || detail.errorCount() > 0);
        detail.assertNoErrors();
        return detail.values().get(0).reply.stream().map(r -> r.content).collect(Collectors.toList());
    }

    @Test
    public void ownCommentAndPostAreDeleted() throws Exception {
        String text = "free firewood at the gate " + System.nanoTime();
        String theirs = "I'll take some tonight " + System.nanoTime();
        String topicSn = CircleTab.postCommentedByNeighbour(text, theirs)[0];
        String mine = "take as much as you like " + System.nanoTime();
        TestObserver<DynamicReply> replied = CircleTab.repository().addComment(topicSn, mine, null).test();
        StandIn.await(() -> replied.valueCount() > 0 || replied.errorCount() > 0);
        replied.assertNoErrors();

        Activity tab = CircleTab.open();
        View[] messagesRow = new View[1];
        StandIn.await(() -> (messagesRow[0] = tab.findViewById(R.id.fl_message)) != null && messagesRow[0].isShown());
        FirstStartTest.click(messagesRow[0]);
        Activity messages = UserJourney.next();
        FirstStartTest.click(CircleTab.row(messages.findViewById(R.id.ry_message), theirs));
        Activity detail = UserJourney.next();
        RecyclerView list = detail.findViewById(R.id.ry_detail);

        long mark = StandIn.mark();
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2); // the user scrolls down to their comment, the last row
        FirstStartTest.click(CircleTab.row(list, mine));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        StandIn.line(mark, "HTTP \"POST /circle/topic/reply/quit/v18");
        StandIn.await(() -> list.getAdapter().getItemCount() == 2 && visibleTexts(list).stream().noneMatch(t -> t.contains(mine)));
        assertEquals(Arrays.asList(theirs), serverComments(topicSn));

        mark = StandIn.mark();
        list.scrollToPosition(0);
        FirstStartTest.click(CircleTab.row(list, text).findViewById(R.id.tv_delete));
        FirstStartTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative));
        StandIn.line(mark, "HTTP \"POST /circle/topic/delete/v18");
        StandIn.await(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("delete", false));
        TestObserver<CircleDynamic> gone = CircleTab.repository().getDynamicDetail(topicSn).test();
        StandIn.await(() -> gone.valueCount() > 0 || gone.errorCount() > 0);
        gone.assertNoValues();
        StandIn.line(mark, "ERROR /circle/topic-info/v18 40003");
        CircleTab.leave(tab, detail);
    }
}
