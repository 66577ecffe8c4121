package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.authmgr.AuthUsers;
import com.lanbetix.mobile.modules.cycle.adapter.FriendCycleAdapter;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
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

/** The main shell's circle tab lists the community circle's posts as the server holds them, a neighbour's too. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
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
    }
}
