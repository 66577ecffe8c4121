/*
 * Runs the five "more" list types in order, using the index into kinds as the list type. For each
 * type it publishes one item with a fresh title and URL by posting to the server's stub/catalogue
 * path. It then opens /home/morePageContainer through ARouter, takes the started screen from the
 * application's queue with next, finds the row showing that title, taps it and checks the web
 * screen's intent. publish is package-visible so the other home tests can publish items the same
 * way.
 */
package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.common.Constant;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.web.WebActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feed's "more" lists (types 0-4: apps, recommendations, a business block's apps, group buys, superior
 * products): each shows what the back office published for the chosen room's community, and a tapped row
 * opens its page in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreListTest {
    private static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:18080/");

    @Test
    public void eachListShowsThePublishedItemsAndOpensTheTappedOne() throws Exception {
        // Must run before depId is read, since the room service only has a room after this login.
        CircleTab.logInWithRoom();
        // screens an earlier test opened but did not start are not this test's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        String depId = ARouter.getInstance().navigation(RoomService.class).getDepId();
        // One block id is shared by all five publishes and navigations, and nanoTime keeps it
        // apart from earlier runs.
        String blockId = "block-" + System.nanoTime();
        // Each row holds the kind, the form field for the title and the form field for the URL.
        // For example, type 1 posts kind=recommend&title=...&tapUrl=....
        String[][] kinds = {{"app", "title", "apUrl"}, {"recommend", "title", "tapUrl"},
                {"blockApp", "apTitle", "apUrl"}, {"group", "name", "url"}, {"best", "name", "url"}};
        for (int type = 0; type < kinds.length; type++) {
            // A nanoTime suffix keeps each title unique, so rowOf cannot match an item published
            // by an earlier run.
            String title = kinds[type][0] + "-" + System.nanoTime();
            String url = SERVER + "h5/" + title;
            // Only the URL is encoded, because it holds ':' and '/'. The kind, ids and title are
            // sent as they are.
            publish("kind=" + kinds[type][0] + "&depId=" + depId + "&blockId=" + blockId
                    + "&" + kinds[type][1] + "=" + title + "&" + kinds[type][2] + "=" + URLEncoder.encode(url, "UTF-8"));

            ARouter.getInstance().build("/home/morePageContainer").withInt("type", type)
                    .withString("blockId", blockId).navigation();
            Activity more = next();
            // The list is expected to be the container's first child view.
            RecyclerView list = (RecyclerView) ((ViewGroup) more.findViewById(R.id.fragment_container)).getChildAt(0);
            // the newest item comes last
            StandIn.await(() -> {
                // rowOf only sees attached rows, so each retry scrolls to the last position, where
                // the new item is bound.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return rowOf(list, title) != null;
            });

            // The row is looked up again here because the view found inside the wait is not kept.
            rowOf(list, title).performClick();
            Intent web = shadowOf(more).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(url, web.getStringExtra(Constant.KEY_WEB_URL));
            // Closes this screen before the next type opens its own.
            more.finish();
        }
    }

    /**
     * Scans only attached children and casts each one to TextView. contentEquals compares the
     * characters, so styled text still matches. Returns null when no attached row shows the title.
     */
    private static View rowOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i)).getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static Activity next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it polled; the intent is then
        // started through AppRunner.
        StandIn.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return AppRunner.start(next[0]);
    }

    /** The back office publishes an item for the community (the server stand-in's control path). */
    static void publish(String form) throws Exception {
        // The caller passes an already joined and encoded form, such as
        // "kind=app&depId=...&title=...".
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER + "stub/catalogue").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // getResponseCode sends the request; any status other than 200 fails the test and reports
        // the code.
        if (http.getResponseCode() != 200) throw new AssertionError("not published: " + http.getResponseCode());
    }
}
