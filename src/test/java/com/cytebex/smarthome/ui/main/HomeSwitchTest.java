package com.cytebex.smarthome.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.popup.HomeListPopupView;
import com.cytebex.smarthome.ui.adddevice.AddDeviceViewModel;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.utils.TokenUtils;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user with a second home picks it from the dashboard's home picker: the header shows its long name on one
 * line beside Add and the add-device card, which keep their size inside the window; the cards show its lock
 * instead of the first home's; in the picker the home's row then shows its name on one line and its check beside it.
 * Shown again while open, the picker closes and the screen is no longer dimmed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchTest {
    @Test
    public void pickedHomeShowsItsDevices() throws Exception {
        SmartHomeUser.logInNew();
        // wider than the header's row: the tests' graphics take a character as 1 px wide, a device some 12 px
        String cabin = "Cabin by the lake at the far end of the valley ".repeat(16) + (System.nanoTime() % 1000);
        bindLockIntoNewHome("Flat", "Flat door");
        bindLockIntoNewHome(cabin, "Cabin door");
        MainFragment dashboard = SmartHomeUser.openDashboard(); // the first home is shown
        SmartHomeUser.card(dashboard, "Flat door");

        View root = dashboard.requireView();
        View add = root.findViewById(R.id.iv_add_device), card = root.findViewById(R.id.cd_add_device);
        int[] sizes = {add.getWidth(), add.getHeight(), card.getWidth(), card.getHeight()};
        AppRunner.tap(pickerRow(root, cabin));

        StandIn.await(() -> AppRunner.visibleTexts(root.findViewById(R.id.rv_home_list)).contains("Cabin door"));
        assertFalse(AppRunner.visibleTexts(root.findViewById(R.id.rv_home_list)).contains("Flat door"));
        TextView name = root.findViewById(R.id.tv_house_name);
        assertEquals(cabin, name.getText().toString());
        assertEquals(1, name.getLineCount());
        assertArrayEquals(sizes, new int[] {add.getWidth(), add.getHeight(), card.getWidth(), card.getHeight()});
        Rect window = new Rect(0, 0, root.getRootView().getWidth(), root.getRootView().getHeight());
        assertTrue(window.contains(AppRunner.bounds(card)) && AppRunner.bounds(add).left >= AppRunner.bounds(name).right);

        // in the picker again, the current home's row shows its long name on one line and its check beside it
        View row = pickerRow(root, cabin), check = row.findViewById(R.id.iv_select);
        TextView rowName = row.findViewById(R.id.tv_room_name);
        assertEquals(1, rowName.getLineCount());
        assertTrue(check.isShown() && check.getWidth() > 0 && check.getHeight() > 0);
        AppRunner.assertBeside(check, rowName);
    }

    @Test
    public void showingThePickerAgainClosesItAndUndimsTheScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HomeListPopupView picker = new HomeListPopupView(screen, new ArrayList<>(), null);
        View anchor = screen.getWindow().getDecorView();
        picker.show(anchor);
        picker.show(anchor);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);
    }

    /** Opens the home picker from the dashboard header's name and gives the row of the named home. */
    private static View pickerRow(View dashboard, String home) throws Exception {
        AppRunner.tap(dashboard.findViewById(R.id.tv_house_name));
        AppRunner.idle(100);
        return CircleTab.row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_manager_room_list), home);
    }

    private static void bindLockIntoNewHome(String home, String lock) throws Exception {
        String homeId = SmartHomeUser.post("app-api/v1/home/create", "name=" + home.replace(' ', '+'),
                TokenUtils.INSTANCE.getAccessToken()).getJSONObject("data").getString("homeId");
        AddDeviceViewModel add = new AddDeviceViewModel();
        add.bindDevices("PD" + System.nanoTime(), lock, homeId);
        StandIn.await(() -> add.getLockBindMutableLiveData().getValue() != null);
    }
}
