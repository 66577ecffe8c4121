package com.lanbetix.mobile.modules.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cytebex.smarthome.LockMqttManager.LockMqttManager;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.common.Constant;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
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
 * Welfare list: an offer the back office publishes to a channel of the user's community shows as that channel on
 * the message tab; the channel's page, titled with the channel's name, lists the offer under its picture's box, a
 * tapped offer opens its page in the web screen, and Back closes the channel's page.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareListTest {
    private static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:18080/");

    @Test
    public void publishedOfferShowsInItsChannelAndOpensItsPage() throws Exception {
        JalneLixRoom room = UserJourney.seedUserInRoom();
        long n = System.nanoTime();
        String channel = "Offers " + n, title = "Half-price laundry " + n, desc = "Until Sunday at the gate " + n;
        String url = SERVER + "h5/welfare/" + n;
        publish("depId=" + room.depId + "&pushUserName=welfare-" + n + "&channelTitle=" + URLEncoder.encode(channel, "UTF-8")
                + "&title=" + URLEncoder.encode(title, "UTF-8") + "&desc=" + URLEncoder.encode(desc, "UTF-8")
                + "&activityUrl=" + URLEncoder.encode(url, "UTF-8"));

        // the main screen the user reaches after the splash
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            Activity main = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            FirstStartTest.click(main.findViewById(R.id.tabbar_message));
            View tab = main.getWindow().getDecorView();
            // the channel's row: its name (a dot after it while new) over its newest offer
            StandIn.await(() -> AppRunner.visibleTexts(tab).contains(title));
            View channelRow = rowOf(tab, title);
            assertTrue(AppRunner.visibleTexts(channelRow).get(0).startsWith(channel));
            FirstStartTest.click(channelRow);

            Activity list = UserJourney.next();
            assertEquals(channel, ((TextView) list.findViewById(R.id.tv_topbar_title)).getText().toString());
            StandIn.await(() -> AppRunner.visibleTexts(list.getWindow().getDecorView()).contains(title));
            assertTrue(AppRunner.visibleTexts(list.getWindow().getDecorView()).contains(desc));
            // the offer's picture (none published: its placeholder) takes the screen less dp_64 by dp_400, centred
            View offer = rowOf(list.getWindow().getDecorView(), title);
            Rect picture = AppRunner.bounds(offer.findViewById(R.id.iv_welfare_image)), row = AppRunner.bounds(offer);
            Resources res = list.getResources();
            assertEquals(res.getDisplayMetrics().widthPixels - res.getDimensionPixelSize(R.dimen.dp_64), picture.width());
            assertEquals(res.getDimensionPixelSize(R.dimen.dp_400), picture.height());
            assertEquals(picture.left - row.left, row.right - picture.right);
            offer.performClick();

            Intent[] web = new Intent[1];
            StandIn.await(() -> (web[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(WebActivity.class.getName(), web[0].getComponent().getClassName());
            assertEquals(url, web[0].getStringExtra(Constant.KEY_WEB_URL));
            AppRunner.tap(list.findViewById(R.id.tv_topbar_left));
            assertTrue(list.isFinishing());
        } finally {
            // the main screen connected the user's MQTT client: a later login of this user elsewhere would log
            // the next test out through it
            LockMqttManager.getInstance().disconnect();
        }
    }

    /** The list row under root that shows text. */
    private static View rowOf(View root, String text) {
        if (root.getParent() instanceof RecyclerView && AppRunner.visibleTexts(root).contains(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) root).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }

    /** The back office publishes an offer to a community's channel (the server stand-in's control path). */
    private static void publish(String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER + "stub/activity").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        if (http.getResponseCode() != 200) throw new AssertionError("not published: " + http.getResponseCode());
    }
}
