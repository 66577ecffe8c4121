/*
 * Deletes one of two locks bound to a new user, going from the lock home through its settings and
 * the confirm dialog, then follows the app to the new main shell. The second lock gives the new
 * dashboard a card to wait for and a root view from which all visible texts are read.
 */
package com.cytebex.smarthome.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deleting a lock from its settings: after the confirm dialog the app goes back to the main shell, whose
 * dashboard lists the home's other lock but not the deleted one.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteLockTest {
    @Test
    public void deletedLockLeavesTheDashboard() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        SmartHomeUser.bindLock(dashboard, "Back door");
        SmartHomeUser.bindLock(dashboard, "Garage");

        Activity lockHome = SmartHomeUser.openLockHome(dashboard, SmartHomeUser.card(dashboard, "Back door"));
        TextView mode = lockHome.findViewById(R.id.tv_video_status);
        String loading = lockHome.getString(R.string.lock_smart_lock_title);
        StandIn.await(() -> !loading.contentEquals(mode.getText())); // the lock's config has arrived
        SmartHomeUser.nextTap();
        lockHome.findViewById(com.lanbetix.mobile.R.id.tv_topbar_right).performClick();
        Activity settings = AppRunner.start(shadowOf(lockHome).getNextStartedActivity());
        AppRunner.tap(settings.findViewById(R.id.bt_delete));
        // Idling lets the confirm dialog appear before the latest dialog is read.
        AppRunner.idle(100);
        ShadowDialog.getLatestDialog().findViewById(com.lanbetix.mobile.R.id.tv_right).performClick();

        // The settings screen finishing marks the end of the delete before the main screen is
        // looked for.
        StandIn.await(settings::isFinishing);
        // the main screen's route passes ARouter's interceptors on a worker thread first
        Activity main = com.lanbetix.mobile.modules.login.FirstStartTest.next();
        assertEquals(MainActivity.class.getName(), main.getClass().getName());
        FragmentActivity shell = (FragmentActivity) main;
        // The dashboard is looked up again because the earlier fragment belongs to the previous
        // shell.
        MainFragment after = (MainFragment) shell.getSupportFragmentManager().findFragmentByTag("/smart/home");
        StandIn.await(() -> after.getCurrentHomeInfo() != null);
        // The Garage card is only a way into the screen's root view; the collected texts double as
        // the failure message.
        String shown = AppRunner.visibleTexts(SmartHomeUser.card(after, "Garage").getRootView()).toString();
        assertFalse(shown, shown.contains("Back door"));
    }
}
