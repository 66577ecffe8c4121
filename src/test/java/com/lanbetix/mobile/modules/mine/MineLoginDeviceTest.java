/*
 * Logs in by code, reads the device GUID the app reports, and walks settings to personal-info
 * collection and then to its logged-in-device explanation. That screen must show the GUID and a
 * two-entry count list whose second entry reads "1 time(s)". Its top entry must open a device list
 * holding exactly one device, with the GUID among its visible texts.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.mine.adapter.MySceneAdapter;
import com.lanbetix.mobile.modules.mine.bean.CollectData;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, personal-info collection: the logged-in-device entry shows the device the server saw this login on and
 * how often it was collected; its link lists the same device on the login-devices screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineLoginDeviceTest {
    @Test
    public void collectionListsTheDeviceThisLoginCameFrom() throws Exception {
        UserJourney.logInByCode();
        // The app's own device GUID is what the server is expected to have recorded for this
        // login.
        String device = BSHConfig.getDeviceGuid();
        ARouter.getInstance().build("/main/minesetact").navigation();
        Activity settings = UserJourney.next();
        settings.findViewById(R.id.tv_personal_info_collect).performClick();
        Activity collect = UserJourney.next();
        collect.findViewById(R.id.cl_logined_device).performClick();
        Activity explain = UserJourney.next();

        TextView shown = explain.findViewById(R.id.top_style_three_text);
        // Polls, because the text may be filled after the screen opens.
        StandIn.await(() -> device.equals(shown.getText().toString()));
        RecyclerView scenes = explain.findViewById(R.id.scene_times_rc);
        // Waits for an adapter before casting it to MySceneAdapter and reading its data.
        StandIn.await(() -> scenes.getAdapter() != null);
        List<CollectData> counts = ((MySceneAdapter) scenes.getAdapter()).getData();
        assertEquals(2, counts.size());
        // Index 1 is the second entry; a single login gives a count of one.
        assertEquals("1 time(s)", counts.get(1).getCollectTimes());

        explain.findViewById(R.id.top_style_three).performClick();
        Activity devices = UserJourney.next();
        RecyclerView list = devices.findViewById(R.id.my_device_rc);
        StandIn.await(() -> list.getChildCount() > 0);
        // getItemCount counts every bound item, not only the laid-out children, so exactly one
        // device may be listed.
        assertEquals(1, list.getAdapter().getItemCount());
        // visibleTexts over the list checks that the GUID is actually rendered in a row.
        assertTrue(AppRunner.visibleTexts(list).contains(device));
    }
}
