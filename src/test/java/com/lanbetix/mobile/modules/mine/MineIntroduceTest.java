/*
 * Publishes a feature introduction with a unique name and content path through the server's
 * stub/catalogue control endpoint. The test opens settings and its introduction list, finds the
 * row whose visible texts include that name and clicks it. The web_url of the started activity
 * must be the project domain joined to the published path, which ties the server's contentUrl to
 * how the app builds the URL.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, introduction: a feature introduction the platform publishes is listed, and a tapped one opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MineIntroduceTest {
    @Test
    public void publishedIntroductionOpensItsPage() throws Exception {
        UserJourney.logInByCode();
        // One nanoTime value n goes into both the name and the content path, so the row and the
        // URL belong to the same publication.
        long n = System.nanoTime();
        String name = "Open doors by voice " + n;
        // Only the name is URL-encoded; the fixed dates and the path need no escaping.
        publish("kind=function&funName=" + URLEncoder.encode(name, "UTF-8")
                + "&createDate=2026-12-01&updateDate=2026-12-02&contentUrl=/h5/intro/" + n);

        ARouter.getInstance().build("/main/minesetact").navigation();
        Activity settings = UserJourney.next();
        settings.findViewById(R.id.tv_introduce).performClick();
        Activity introduce = UserJourney.next();
        // Polls, because the list is filled from the server after the screen opens.
        StandIn.await(() -> AppRunner.visibleTexts(introduce.getWindow().getDecorView()).contains(name));

        RecyclerView list = introduce.findViewById(R.id.recyclerview);
        View row = null;
        // Stops at the first child whose visible texts contain the name; only rows currently laid
        // out are scanned.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (AppRunner.visibleTexts(list.getChildAt(i)).contains(name)) row = list.getChildAt(i);
        }
        row.performClick();
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The path is published as /h5/intro/n but expected as the domain followed by h5/intro/n,
        // e.g. n = 42 gives domain + "h5/intro/42", so the leading slash is not doubled.
        assertEquals(BSHConfig.getProjectDomain() + "h5/intro/" + n, started[0].getStringExtra("web_url"));
    }

    /** The platform's back office publishes a feature introduction (the server stand-in's control path). */
    private static void publish(String form) throws Exception {
        // Uses the same app.server base as the other control calls, with a local default.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.server", "http://127.0.0.1:18080/")
                + "stub/catalogue").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // A non-200 reply aborts the test before the UI is opened, with the status in the message.
        if (http.getResponseCode() != 200) throw new AssertionError("not published: " + http.getResponseCode());
    }
}
