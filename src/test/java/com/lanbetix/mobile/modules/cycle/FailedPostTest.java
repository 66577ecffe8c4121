package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.widget.view.BTopBar;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Posts the platform refuses stay in the feed as failed; from the failed list one is sent again, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class FailedPostTest {
    /** The platform refuses the seed user's next {@code count} posts (the server stand-in's control path). */
    private static void refuse(int count) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.server", "http://127.0.0.1:18080/")
                + "stub/circle/refuse").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("userId=" + StandIn.USER_ID + "&count=" + count).getBytes("UTF-8"));
        }
        assertEquals(200, http.getResponseCode());
    }

    /** Writes {@code text} on the post screen the circle tab opens and sends it; the server refuses it. */
    private static void publish(Activity tab, String text) throws Exception {
        long mark = StandIn.mark();
        FirstStartTest.click(tab.findViewById(R.id.ll_push));
        Activity push = UserJourney.next();
        ((EditText) push.findViewById(R.id.et_content)).setText(text);
        ((BTopBar) push.findViewById(R.id.title_bar)).getRightTextView().performClick();
        StandIn.await(push::isFinishing);
        StandIn.line(mark, "ERROR /circle/topic-publish/v18 40007");
    }

    /** Taps the retry mark on the failed list's row of {@code text} and returns the dialog it opens. */
    private static View ask(RecyclerView list, String text) throws Exception {
        View[] row = new View[1];
        StandIn.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (visibleTexts(list.getChildAt(i)).contains(text)) return (row[0] = list.getChildAt(i)) != null;
            }
            return false;
        });
        FirstStartTest.click(row[0].findViewById(R.id.iv_error_retry));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void failedPostsAreSentAgainOrDeleted() throws Exception {
        CircleTab.logInWithRoom();
        Activity tab = CircleTab.open();
        AppRunner.idle(3000);
        View feed = tab.getWindow().getDecorView();
        refuse(2);
        String kept = "choir meets on friday " + System.nanoTime();
        String dropped = "choir meets on monday " + System.nanoTime();
        publish(tab, kept);
        publish(tab, dropped);
        RecyclerView posts = tab.findViewById(R.id.ry_dynamics);
        // the failed-posts banner is put above the row the list shows first: the user scrolls up to it, and down the
        // rows below it (the seed user's unread messages, which other tests leave, can put a row above the posts)
        Set<String> seen = new HashSet<>();
        int[] turn = {0};
        StandIn.await(() -> {
            seen.addAll(visibleTexts(feed));
            posts.scrollToPosition(turn[0]++ % 4);
            return seen.containsAll(Arrays.asList(kept, dropped))
                    && tab.findViewById(R.id.fl_failed) != null && tab.findViewById(R.id.fl_failed).isShown();
        });

        FirstStartTest.click(tab.findViewById(R.id.fl_failed));
        Activity failed = UserJourney.next();
        RecyclerView list = failed.findViewById(R.id.recyclerView);
        ask(list, dropped).findViewById(R.id.tv_left).performClick();
        StandIn.await(() -> !visibleTexts(list).contains(dropped));
        long mark = StandIn.mark();
        ask(list, kept).findViewById(R.id.tv_right).performClick();
        StandIn.line(mark, "HTTP \"POST /circle/topic-publish/v18");
        StandIn.await(failed::isFinishing);

        StandIn.await(() -> {
            posts.scrollToPosition(0);
            return visibleTexts(feed).contains(kept) && !visibleTexts(feed).contains(dropped)
                    && (tab.findViewById(R.id.fl_failed) == null || !tab.findViewById(R.id.fl_failed).isShown());
        });
    }
}
