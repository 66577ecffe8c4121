package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.pickroom.PickRoomActivity;
import com.lanbetix.mobile.services.door.RoomService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Community home feed, the main shell's centre tab (the logo): its header shows the chosen room's community, as
 * the server names it, and a tap on the name opens the room picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Test
    public void headerShowsTheCommunityAndOpensThePicker() throws Exception {
        CircleTab.logInWithRoom();
        String community = ARouter.getInstance().navigation(RoomService.class).getRoom().depName;
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = (FragmentActivity) FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        Fragment feed = main.getSupportFragmentManager().findFragmentByTag("/home/home");
        TextView name = feed.requireView().findViewById(R.id.tv_dep_name);
        StandIn.await(() -> name.getText().length() > 0);
        assertTrue(name.getText() + " / " + community, name.getText().toString().startsWith(community.substring(0, Math.min(6, community.length()))));

        while (shadowOf(app).getNextStartedActivity() != null) ;
        FirstStartTest.click(name);
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PickRoomActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("autoRefresh", false));
    }
}
