/*
 * Publishes one app and one rent module for the chosen room's community, then launches the app and
 * taps the centre logo. It checks that the fragment tagged /home/home is a visible HomeFragment.
 * The feed is then scrolled alternately to its end and its top, collecting visible texts until
 * both published titles have appeared. Finally the card holding the app's title is tapped, and the
 * started intent must target WebActivity with the published URL.
 */
package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.common.Constant;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.home.ui.HomeFragment;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.web.WebActivity;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The community home feed is the main shell's centre tab (the logo): it shows the apps and the rent module the
 * back office published for the room's community, and a tapped app opens its page in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFeedTest {
    /**
     * Same base as in HomeMoreListTest; the h5 URL built from it is what the web screen must
     * receive.
     */
    private static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:18080/");

    @Test
    public void centreTabShowsThePublishedSectionsAndOpensAnApp() throws Exception {
        // Logging in with a room comes first, because depId is read from the room service on the
        // next line.
        CircleTab.logInWithRoom();
        String depId = ARouter.getInstance().navigation(RoomService.class).getDepId();
        String app = "app-" + System.nanoTime();
        String rent = "rent-" + System.nanoTime();
        String url = SERVER + "h5/" + app;
        HomeMoreListTest.publish("kind=app&depId=" + depId + "&title=" + app + "&apUrl=" + URLEncoder.encode(url, "UTF-8"));
        // appNumber=0 and sort=1 are passed to the catalogue as they are.
        HomeMoreListTest.publish("kind=rent&depId=" + depId + "&name=" + rent + "&desc=near&sort=1&appNumber=0");

        Activity main = FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("/home/home");
        // The message prints what was found, "null" when no fragment has the tag.
        assertTrue(String.valueOf(home), home instanceof HomeFragment && home.isVisible());
        RecyclerView feed = home.requireView().findViewById(R.id.ry_home_list);
        // the feed is taller than the screen: its top and its end are looked at in turn
        Set<String> seen = new HashSet<>();
        // The one-element array lets the lambda advance a counter between retries. Turn 0 scrolls
        // to the last item, turn 1 to position 0, turn 2 to the last again.
        int[] turn = {0};
        StandIn.await(() -> {
            // The inner apps list may not be bound yet on early retries, so it is scrolled only
            // once it and its adapter exist.
            RecyclerView apps = feed.findViewById(R.id.ry_home_apps);
            if (apps != null && apps.getAdapter() != null) apps.scrollToPosition(apps.getAdapter().getItemCount() - 1);
            // seen keeps texts from earlier retries, so titles shown at opposite ends of the feed
            // both count.
            seen.addAll(AppRunner.visibleTexts(feed));
            feed.scrollToPosition(turn[0]++ % 2 == 0 ? feed.getAdapter().getItemCount() - 1 : 0);
            return seen.contains(app) && seen.contains(rent);
        });
        // Returns to the top and lets the feed settle, because textView only searches attached
        // views and the app card must be among them.
        feed.scrollToPosition(0);
        AppRunner.idle(1000);

        View card = textView(feed, app);
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        // The click goes to the enclosing row, found by climbing parents until one is a
        // RecyclerView, not to the inner text view.
        card.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra(Constant.KEY_WEB_URL));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * if none matches.
     */
    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
