package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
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
 * A post opened from the circle's messages: the user replies to a neighbour's comment on it, and the server's answer
 * shows it as a reply to the neighbour; the user deletes the reply, then the post itself; the server keeps neither
 * and the detail page closes with the deletion as its result.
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
        String[] posted = CircleTab.postCommentedByNeighbour(text, theirs);
        String topicSn = posted[0];
        String mine = "take as much as you like " + System.nanoTime();

        Activity tab = CircleTab.open();
        View[] messagesRow = new View[1];
        StandIn.await(() -> (messagesRow[0] = tab.findViewById(R.id.fl_message)) != null && messagesRow[0].isShown());
        FirstStartTest.click(messagesRow[0]);
        Activity messages = UserJourney.next();
        FirstStartTest.click(CircleTab.row(messages.findViewById(R.id.ry_message), theirs));
        Activity detail = UserJourney.next();
        RecyclerView list = detail.findViewById(R.id.ry_detail);

        // a finger on the neighbour's comment, the reply typed and sent: it reaches the server with its target
        FirstStartTest.click(CircleTab.row(list, theirs));
        View keyboard = detail.findViewById(R.id.keyBoard);
        ((EditText) keyboard.findViewById(R.id.et_content)).setText(mine);
        FirstStartTest.click(keyboard.findViewById(R.id.tv_send));
        long mark = StandIn.mark();
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2); // the user scrolls down to their comment, the last row
        View reply = CircleTab.row(list, mine);
        assertEquals(detail.getString(R.string.cycle_reply) + posted[1] + ": " + mine,
                ((TextView) reply.findViewById(R.id.tv_comment_content)).getText().toString());
        FirstStartTest.click(reply);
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
