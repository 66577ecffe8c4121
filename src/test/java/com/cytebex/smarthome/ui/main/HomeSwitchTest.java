package com.cytebex.smarthome.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.adddevice.AddDeviceViewModel;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.utils.TokenUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user with a second home picks it from the dashboard's home picker: the header shows its name and the
 * cards show its lock instead of the first home's.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchTest {
    @Test
    public void pickedHomeShowsItsDevices() throws Exception {
        SmartHomeUser.logInNew();
        String cabin = "Cabin " + (System.nanoTime() % 1000);
        bindLockIntoNewHome("Flat", "Flat door");
        bindLockIntoNewHome(cabin, "Cabin door");
        MainFragment dashboard = SmartHomeUser.openDashboard(); // the first home is shown
        SmartHomeUser.card(dashboard, "Flat door");

        View root = dashboard.requireView();
        root.findViewById(R.id.tv_house_name).performClick();
        AppRunner.idle(100);
        ViewGroup homes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_manager_room_list);
        View picked = null;
        for (int i = 0; i < homes.getChildCount(); i++) {
            if (AppRunner.visibleTexts(homes.getChildAt(i)).contains(cabin)) picked = homes.getChildAt(i);
        }
        picked.performClick();

        StandIn.await(() -> AppRunner.visibleTexts(root.findViewById(R.id.rv_home_list)).contains("Cabin door"));
        assertFalse(AppRunner.visibleTexts(root.findViewById(R.id.rv_home_list)).contains("Flat door"));
        assertEquals(cabin, ((TextView) root.findViewById(R.id.tv_house_name)).getText().toString());
    }

    private static void bindLockIntoNewHome(String home, String lock) throws Exception {
        String homeId = SmartHomeUser.post("app-api/v1/home/create", "name=" + home.replace(' ', '+'),
                TokenUtils.INSTANCE.getAccessToken()).getJSONObject("data").getString("homeId");
        AddDeviceViewModel add = new AddDeviceViewModel();
        add.bindDevices("PD" + System.nanoTime(), lock, homeId);
        StandIn.await(() -> add.getLockBindMutableLiveData().getValue() != null);
    }
}
