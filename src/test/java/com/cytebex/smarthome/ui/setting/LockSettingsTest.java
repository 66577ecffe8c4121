package com.cytebex.smarthome.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lock settings: the do-not-disturb switch turned on in the lock home's settings is saved on the server, and
 * the settings opened again from a new visit to the lock home show it on.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
    @Test
    public void switchTurnedOnIsShownOnTheNextVisit() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        SmartHomeUser.bindLock(dashboard, "Side door");

        Activity settings = openSettings(dashboard);
        CompoundButton disturb = settings.findViewById(R.id.switch_disturb);
        assertFalse(disturb.isChecked());
        AppRunner.tap(disturb);
        DeviceSettingLockViewmodel saving = ((DeviceSettingLockActivity) settings).viewModel;
        StandIn.await(() -> saving.getLockSaveConfigData().getValue() != null);
        assertTrue(saving.getLockSaveConfigData().getValue().isSuccess());
        settings.finish();

        CompoundButton again = openSettings(dashboard).findViewById(R.id.switch_disturb);
        assertTrue(again.isChecked());
    }

    /** The lock's card → lock home (once its config is loaded) → the top bar's settings button. */
    private static Activity openSettings(MainFragment dashboard) throws Exception {
        Activity lockHome = SmartHomeUser.openLockHome(dashboard, SmartHomeUser.card(dashboard, "Side door"));
        TextView mode = lockHome.findViewById(R.id.tv_video_status);
        String loading = lockHome.getString(R.string.lock_smart_lock_title);
        StandIn.await(() -> !loading.contentEquals(mode.getText())); // the lock's config has arrived
        SmartHomeUser.nextTap();
        AppRunner.tap(lockHome.findViewById(com.lanbetix.mobile.R.id.tv_topbar_right));
        Intent opened = shadowOf(lockHome).getNextStartedActivity();
        assertEquals(DeviceSettingLockActivity.class.getName(), opened.getComponent().getClassName());
        return AppRunner.start(opened);
    }
}
