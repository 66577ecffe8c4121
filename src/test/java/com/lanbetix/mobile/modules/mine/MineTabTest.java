/*
 * Starts the main shell with the seed account in a room and switches to the mine tab. It compares
 * the nickname shown there with the one the server holds. It then taps the third entry of the
 * function list and expects the settings activity to start next.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.mine.ui.MineSetAct;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine tab of the main shell shows the nickname the server holds; its settings entry opens settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Test
    public void mineTabShowsTheUsersNameAndOpensSettings() throws Exception {
        // The seed account, logged in with a room picked, is the state MainActivity starts in
        // here.
        UserJourney.seedUserInRoom();
        String serverName = UserJourney.serverUserInfo().getNiceName();

        Activity main = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tabbar_mine).performClick();
        TextView[] name = new TextView[1];
        // The nickname view is looked up again on every poll, since it may not exist until the
        // mine tab's view is built; the wait ends once it shows text.
        StandIn.await(() -> (name[0] = main.findViewById(R.id.tv_nickname)) != null && name[0].getText().length() > 0);
        assertEquals(serverName, name[0].getText().toString());

        RecyclerView entries = main.findViewById(R.id.ry_funs);
        // The entry at index 2 is expected to open settings; UserJourney.tap clears the click
        // throttle first so this tap is not dropped.
        UserJourney.tap(entries.getChildAt(2));
        assertTrue(UserJourney.next() instanceof MineSetAct);
    }
}
