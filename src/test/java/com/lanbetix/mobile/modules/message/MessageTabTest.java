/*
 * Pushes a message to the logged-in user through the server's stub/push control endpoint. The test
 * then opens the message tab, waits for the pushed text, taps the row holding it and checks that
 * the opened list dates the message today. The recursive shown helper finds the TextView whose
 * text equals the message, and its parent is used as the row on both screens.
 */
package com.lanbetix.mobile.modules.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.ui.MineBshManagerAct;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message tab lists the messages the platform sent the user, the newest as its channel's text; the channel opens
 * the messages, each dated when it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    /** The platform pushes a message to the user (the server stand-in's control path). */
    private static void push(String title, String text) throws Exception {
        // The base URL comes from the app.server system property, with a local default;
        // "stub/push" is appended directly, so the base must end in a slash.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.server", "http://127.0.0.1:18080/")
                + "stub/push").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Title and text are URL-encoded so spaces survive the form body, e.g. "Water off on floor
        // 7" is sent as Water+off+on+floor+7; userId is appended as is.
        String form = "userId=" + StandIn.USER_ID + "&pushTitle=" + URLEncoder.encode(title, "UTF-8")
                + "&pushMsg=" + URLEncoder.encode(text, "UTF-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // A reply other than 200 fails the test at once, before the UI is involved.
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void messageTabShowsThePushedMessage() throws Exception {
        StandIn.logIn();
        Boolean[] sdk = new Boolean[1];
        JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, null)
                .subscribe(ok -> sdk[0] = ok, e -> sdk[0] = false);
        StandIn.await(() -> sdk[0] != null);
        // The nanoTime remainder varies the text between runs, making a match with an older
        // message less likely; it does not make the text unique.
        String text = "Water off on floor " + System.nanoTime() % 100;
        push("Notice", text);

        Activity main = FirstStartTest.launch();
        assertTrue(main instanceof MainActivity);
        FirstStartTest.click(main.findViewById(R.id.tabbar_message));
        View root = main.getWindow().getDecorView();
        // Polls, because the channel list fills after the tab is shown.
        StandIn.await(() -> AppRunner.visibleTexts(root).contains(text));

        // The parent of the matching text view is clicked as the channel row.
        FirstStartTest.click((View) shown(root, text).getParent());
        // DoorPanel.next takes the screen started from the main activity.
        Activity messages = DoorPanel.next(main);
        assertTrue(messages instanceof MineBshManagerAct);
        StandIn.await(() -> shown(messages.getWindow().getDecorView(), text) != null);
        View row = (View) shown(messages.getWindow().getDecorView(), text).getParent();
        // Formatted with Locale.US so the digits are ASCII whatever the default locale; startsWith
        // lets any time of day follow the date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.startsWith(today));
    }

    /** The text view under {@code root} that shows {@code text}, or null. */
    private static TextView shown(View root, String text) {
        // contentEquals compares against the CharSequence from getText, which need not be a
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        // A view that is neither a match nor a group ends its branch; groups are searched
        // depth-first in child order, so the first match wins.
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
