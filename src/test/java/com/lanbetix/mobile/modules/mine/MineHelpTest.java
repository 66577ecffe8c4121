/*
 * Opens the help screen for a logged-in user and waits for a known topic title from the server. It
 * then clicks the name in the list's second row and checks that the web_url extra of the started
 * activity ends with the family help path.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Help: the topics come from the server; a tapped topic opens its page under the project domain. */
@RunWith(RobolectricTestRunner.class)
public class MineHelpTest {
    @Test
    public void helpTopicOpensItsPage() throws Exception {
        StandIn.logIn();
        ARouter.getInstance().build("/main/minehelpact").navigation();
        Activity help = UserJourney.next();
        // Waiting for a specific title shows that the server's list has been bound, not just the
        // empty screen.
        StandIn.await(() -> AppRunner.visibleTexts(help.getWindow().getDecorView()).contains("How to add a family member"));

        RecyclerView topics = help.findViewById(R.id.recyclerview);
        // Child index 1 is the second laid-out row; the expected path below treats it as the
        // family-member topic.
        View topic = topics.getChildAt(1).findViewById(R.id.tv_item_name);
        topic.performClick();
        Intent[] started = new Intent[1];
        // Polls, because the page may be started after the click returns.
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        String url = started[0].getStringExtra("web_url");
        // Only the suffix is checked, so any domain in front passes.
        assertTrue(url, url.endsWith("/h5/help/family"));
    }
}
