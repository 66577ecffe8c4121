/*
 * Likes a fresh post through the repository so that the feed opens with it already liked, then
 * taps the like item to take it back and deletes the post from its row. The row is looked up again
 * before each use, because the feed can rebind its rows to other views. Each server request is
 * checked against log lines written after a mark.
 */
package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** In the circle feed the user takes back a like of their own post, then deletes the post. */
@RunWith(RobolectricTestRunner.class)
public class FeedUndoAndDeleteTest {
    /** The feed's row showing {@code text}. */
    private static View row(RecyclerView feed, String text) throws Exception {
        View[] row = new View[1];
        // Polls until an attached child row shows the text, so the post must be on screen.
        StandIn.await(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                if (visibleTexts(feed.getChildAt(i)).contains(text)) return (row[0] = feed.getChildAt(i)) != null;
            }
            return false;
        });
        return row[0];
    }

    /** Taps the row's comment-or-like button; returns the like item of the menu it opens. */
    private static TextView like(View row) throws Exception {
        // The popup is read from the application shadow as the latest one opened, which makes it
        // the menu this tap just showed.
        FirstStartTest.click(row.findViewById(R.id.iv_praise_and_comment));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_praise);
    }

    @Test
    public void likeIsTakenBackAndPostDeleted() throws Exception {
        CircleTab.logInWithRoom();
        String text = "garage sale on sunday " + System.nanoTime();
        String topicSn = CircleTab.post(text);
        // The like goes straight to the repository, and any error fails the test before the UI is
        // touched.
        TestObserver<DynamicPraise> liked = CircleTab.repository().addPraise(topicSn).test();
        StandIn.await(() -> liked.valueCount() > 0 || liked.errorCount() > 0);
        liked.assertNoErrors();

        Activity tab = CircleTab.open();
        RecyclerView feed = tab.findViewById(R.id.ry_dynamics);
        TextView like = like(row(feed, text));
        // The post is already liked, so the menu offers to take the like back.
        assertEquals(tab.getString(R.string.cycle_cancel_praise), like.getText().toString());
        // Taken before the tap, so only log lines written after it satisfy the check.
        long mark = StandIn.mark();
        FirstStartTest.click(like);
        StandIn.line(mark, "HTTP \"POST /circle/topic/reply/quit/v18");
        // the server logs the request before the app has handled its answer: the menu is opened again until then
        String praise = tab.getString(R.string.cycle_praise);
        StandIn.await(() -> {
            // row and like declare checked exceptions, so they are rethrown unchecked inside the
            // wait's condition.
            try {
                return praise.contentEquals(like(row(feed, text)).getText());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        mark = StandIn.mark();
        FirstStartTest.click(row(feed, text).findViewById(R.id.tv_delete));
        // The confirm dialog's tv_negative button is the one that sends the delete request checked
        // next.
        FirstStartTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative));
        StandIn.line(mark, "HTTP \"POST /circle/topic/delete/v18");
        // The post is gone once no shown view in the feed carries its text.
        StandIn.await(() -> !visibleTexts(feed).contains(text));
    }
}
