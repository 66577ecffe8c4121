package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.home.ui.HomeFragment;
import com.lanbetix.mobile.modules.home.widget.HeaderLayout;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.services.door.DoorService;
import io.reactivex.observers.TestObserver;

/** Test helper: the seed user with a room on the community home (the shell's centre tab), key package pulled down. */
public final class KeyPackage {
    private KeyPackage() {}

    /** Starts the app, taps the centre tab and pulls the feed down until the key package is open. */
    public static HomeFragment open() throws Exception {
        return pull(home());
    }

    /** Logs in with a room whose keys the room picker fetched, starts the app and taps the centre tab. */
    public static HomeFragment home() throws Exception {
        CircleTab.logInWithRoom();
        // the room picker fetches the picked room's keys (the key package shows the ones kept since)
        TestObserver<DoorKeyList> picked = ARouter.getInstance().navigation(DoorService.class).getDoorKeyListByNetwork(StandIn.ROOM_ID).test();
        StandIn.await(() -> picked.valueCount() > 0 || picked.errorCount() > 0);
        picked.assertNoErrors();
        Activity main = FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        return (HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("/home/home");
    }

    /** Pulls the centre tab's feed down until the key package is open. */
    public static HomeFragment pull(HomeFragment home) throws Exception {
        pullDown(home.requireView().findViewById(R.id.ry_home_list));
        HeaderLayout keyPackage = home.requireView().findViewById(R.id.top_content_view);
        StandIn.await(keyPackage::isOpenState);
        return home;
    }

    /** The key package's list once it shows {@code count} keys. */
    public static RecyclerView keys(HomeFragment home, int count) throws Exception {
        RecyclerView keys = home.requireView().findViewById(R.id.recyclerView);
        StandIn.await(() -> keys.isShown() && keys.getChildCount() == count);
        return keys;
    }

    /** A finger drags the feed down from its middle, in small steps, and lifts. */
    private static void pullDown(View feed) {
        assertTrue(AppRunner.drag(feed, 3600, 60, 16));
        AppRunner.idle(2000);
    }
}
