/*
 * Binds one lock, posts a single doorbell event with no eventTime to the stub endpoint, then opens
 * the lock home, clicks its second tab and waits for today's date inside the page view. Exactly
 * one text ending in " doorbell" must then be present.
 */
package com.cytebex.smarthome.ui.electroniclock.record;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.DeviceItemBean;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lock home's record tab lists a doorbell pressed at the lock under today's date. */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    @Test
    public void doorbellPressIsListedUnderToday() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        DeviceItemBean lock = SmartHomeUser.bindLock(dashboard, "Porch");
        SmartHomeUser.post("stub/lock/call", "deviceCode=" + lock.getDeviceCode(), null); // the lock's doorbell
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());

        Activity lockHome = SmartHomeUser.openLockHome(dashboard, SmartHomeUser.card(dashboard, "Porch"));
        ViewGroup tabs = lockHome.findViewById(R.id.rv_tab_list);
        // Gives the tab list time to lay out, so its second child exists to be clicked.
        AppRunner.idle(100);
        tabs.getChildAt(1).performClick();
        StandIn.await(() -> AppRunner.visibleTexts(lockHome.findViewById(R.id.vp_lock_page)).contains(today));
        // Texts are read again after the wait, so the count sees the page as it stood once today's
        // date was shown.
        List<String> shown = AppRunner.visibleTexts(lockHome.findViewById(R.id.vp_lock_page));
        assertEquals(shown.toString(), 1, shown.stream().filter(t -> t.endsWith(" doorbell")).count());
    }
}
