package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.authmgr.AuthUsers;
import com.lanbetix.mobile.modules.cycle.adapter.FriendCycleAdapter;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.widget.span.TagImageSpan;
import com.lanbetix.mobile.modules.cycle.widget.span.VerticalImageSpan;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main shell's circle tab lists the community circle's posts as the server holds them, a neighbour's too;
 * residents' posts show their names bare, the property office's post its official badge and its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
    /** The property office's post to the seed community's circle (seed.json), older than any other post. */
    private static final String PROPERTY_POST = "The lifts are serviced on Monday 10:00-11:00.";

    /** The name shown on the feed's row of the post {@code text}. */
    private static CharSequence nameOf(Activity tab, String text) throws Exception {
        RecyclerView feed = tab.findViewById(R.id.ry_dynamics);
        TextView[] name = new TextView[1];
        StandIn.await(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                if (visibleTexts(feed.getChildAt(i)).contains(text)) name[0] = feed.getChildAt(i).findViewById(R.id.tv_username);
            }
            return name[0] != null;
        });
        return name[0].getText();
    }

    /** How many of the spans in {@code text} are of {@code type}. */
    private static int spans(CharSequence text, Class<?> type) {
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), type).length : 0;
    }

    @Test
    public void feedShowsTheServersPosts() throws Exception {
        // a neighbour granted room 102 of the seed community posts to its circle
        UserJourney.logInByCode();
        AuthUsers.apply("4002", "2", "Room Tenant");
        String theirs = "lost a grey cat " + System.nanoTime();
        CircleTab.post(theirs);
        CircleTab.logInWithRoom();
        String text = "parcel room open till nine " + System.nanoTime();
        CircleTab.post(text);

        Activity tab = CircleTab.open();
        StandIn.await(() -> visibleTexts(tab.getWindow().getDecorView()).containsAll(Arrays.asList(text, theirs)));
        assertEquals(0, spans(nameOf(tab, text), ImageSpan.class));
        assertEquals(0, spans(nameOf(tab, theirs), ImageSpan.class));
    }

    /** A finger pulling up at the feed's end loads the pages after the first (the last one short), each post once. */
    @Test
    public void pullUpPastTheLastPageShowsEachPostOnce() throws Exception {
        CircleTab.logInWithRoom();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 17; i++) texts.add("garage sale lot " + i + " " + System.nanoTime());
        for (String text : texts) CircleTab.post(text);

        Activity tab = CircleTab.open();
        RecyclerView feed = tab.findViewById(R.id.ry_dynamics);
        SmartRefreshLayout layout = (SmartRefreshLayout) feed.getParent().getParent();
        FriendCycleAdapter rows = (FriendCycleAdapter) feed.getAdapter();
        for (int count = -1; count != rows.getItemCount(); ) {
            count = rows.getItemCount();
            while (feed.canScrollVertically(1)) AppRunner.drag(feed, -feed.getHeight() / 2f, 10, 16);
            AppRunner.drag(feed, -feed.getHeight() / 2f, 10, 16);
            StandIn.await(() -> layout.getState() == RefreshState.None);
            AppRunner.idle(500);
        }
        Set<String> topics = new HashSet<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (!(rows.getItem(i) instanceof CycleDynamicBean)) continue;
            CycleDynamicBean post = (CycleDynamicBean) rows.getItem(i);
            assertTrue(topics.add(post.getTopicSn()));
            shown.add(post.topic.content);
        }
        assertTrue(shown.containsAll(texts));
        // at the feed's end, the property office's post: its name, the official badge, then the bulletin tag
        CharSequence property = nameOf(tab, PROPERTY_POST);
        assertEquals(1, spans(property, VerticalImageSpan.class));
        assertEquals(1, spans(property, TagImageSpan.class));
    }

    /** A page of posts made while the feed is shown moves the shown ones onto the next page: pulling up repeats none. */
    @Test
    public void pullUpAfterAPageOfNewPostsRepeatsNoPost() throws Exception {
        CircleTab.logInWithRoom();
        for (int i = 0; i < 15; i++) CircleTab.post("bike swap " + i + " " + System.nanoTime());
        Activity tab = CircleTab.open();
        RecyclerView feed = tab.findViewById(R.id.ry_dynamics);
        SmartRefreshLayout layout = (SmartRefreshLayout) feed.getParent().getParent();
        FriendCycleAdapter rows = (FriendCycleAdapter) feed.getAdapter();
        for (int i = 0; i < 15; i++) CircleTab.post("plant swap " + i + " " + System.nanoTime());

        while (feed.canScrollVertically(1)) AppRunner.drag(feed, -feed.getHeight() / 2f, 10, 16);
        AppRunner.drag(feed, -feed.getHeight() / 2f, 10, 16);
        StandIn.await(() -> layout.getState() == RefreshState.None);
        AppRunner.idle(500);
        Set<String> topics = new HashSet<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItem(i) instanceof CycleDynamicBean) assertTrue(topics.add(((CycleDynamicBean) rows.getItem(i)).getTopicSn()));
        }
        assertEquals(15, topics.size());
    }
}
