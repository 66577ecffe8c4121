/*
 * One Robolectric test publishes an urgent notice for the seeded user's community straight to the
 * server, then opens the notice list and checks it there. The row with the notice's title must
 * show "Urgent", and tapping it opens a detail page. That page's WebView HTML must hold the title
 * and content and point to a picture asset the app can decode. publishNotice posts a form to the
 * server's stub/notice path and fails the test on any status other than 200.
 */
package com.lanbetix.mobile.modules.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.mine.UserJourney;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Community notices: an urgent notice the property publishes shows in the list, marked urgent, and its detail page shows its text and the urgent mark. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCommunityTest {
    @Test
    public void publishedNoticeShowsInTheListAndItsDetail() throws Exception {
        JalneLixRoom room = UserJourney.seedUserInRoom();
        // The nanoTime suffix makes the title unique, so a notice left by an earlier run cannot
        // match.
        String title = "Lift-check-" + System.nanoTime();
        String content = "Lift " + title + " stops from 10 to 11.";
        publishNotice(room.depId, title, content);

        ARouter.getInstance().build("/service/communityact").navigation();
        Activity list = UserJourney.next();
        // The list loads asynchronously, so the test waits until the title is visible somewhere in
        // the window before it searches the rows.
        StandIn.await(() -> AppRunner.visibleTexts(list.getWindow().getDecorView()).contains(title));
        RecyclerView notices = list.findViewById(R.id.recyclerview);
        View item = null;
        // The loop stops at the first row whose visible texts contain the title; if none matches,
        // item stays null.
        for (int i = 0; i < notices.getChildCount() && item == null; i++) {
            if (AppRunner.visibleTexts(notices.getChildAt(i)).contains(title)) item = notices.getChildAt(i);
        }
        assertTrue(AppRunner.visibleTexts(item).contains("Urgent"));
        UserJourney.tap(item.findViewById(R.id.content_container));

        Activity detail = UserJourney.next();
        WebView page = detail.findViewById(R.id.webview);
        // The detail fills the WebView through loadDataWithBaseURL, so the test waits until the
        // shadow records a call and then reads its data.
        StandIn.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(title) && html.contains(content));
        // the urgent mark is a picture in the app's assets
        String asset = html.replaceAll("(?s).*<img src='file:///android_asset/([^']+)'.*", "$1");
        assertNotNull(BitmapFactory.decodeStream(detail.getAssets().open(asset)));
    }

    /** The property's back office publishes an urgent notice to the community (the server stand-in's control path). */
    private static void publishNotice(String depId, String title, String content) throws Exception {
        // The server base comes from the app.server property, with a local default, and the
        // control path is added to it.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.server", "http://127.0.0.1:18080/")
                + "stub/notice").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Title and content are URL-encoded because they contain spaces; depId is sent as it is;
        // isUrgent=1 makes the notice urgent.
        String form = "depId=" + depId + "&title=" + URLEncoder.encode(title, "UTF-8")
                + "&content=" + URLEncoder.encode(content, "UTF-8") + "&publisher=Office&isUrgent=1";
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Reading the response code sends the request; any status other than 200 fails the test
        // here, before the app is opened.
        if (http.getResponseCode() != 200) throw new AssertionError("notice not published: " + http.getResponseCode());
    }
}
