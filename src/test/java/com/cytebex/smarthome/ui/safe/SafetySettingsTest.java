package com.cytebex.smarthome.ui.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.jalnelix.sdk.model.LockSettingsInfo;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Safety settings: from the old lock screen's function list, turning on the "door not closed" warning saves it
 * in the lock's settings on the server, and the screen opened again shows it on; the sensitivity row opens its
 * picker, and the level chosen there is saved and shown in the row.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetySettingsTest {
    @Test
    public void switchedSafetySettingIsSavedOnTheServer() throws Exception {
        try (OldLock lock = new OldLock()) {
            Activity lockScreen = lock.open();
            ViewGroup functions = lockScreen.findViewById(R.id.rv_function_list);
            StandIn.await(() -> functions.getChildCount() == 4);
            AppRunner.tap(functions.getChildAt(1));
            ElectronicLockSafeActivity safety =
                    (ElectronicLockSafeActivity) AppRunner.start(shadowOf(lockScreen).getNextStartedActivity());
            // the switches show the lock's settings once the screen's request for them is answered
            StandIn.await(() -> safety.viewModel.getMLockSettingsLiveData().getValue() != null);
            SwitchCompat notClosed = safety.findViewById(R.id.sc_not_close_door);
            assertTrue(!notClosed.isChecked());
            AppRunner.tap(notClosed);
            long lockId = lock.door.getDeviceId();
            StandIn.await(() -> "1".equals(saved(lock, lockId).getUnlockedTimeoutWarning()));

            // the sensitivity row (below the window until scrolled) opens its picker; "High" is confirmed
            AppRunner.tap(safety.findViewById(R.id.cl_sensitivity));
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            ViewGroup levels = picker.findViewById(R.id.rv_list);
            StandIn.await(() -> levels.getChildCount() == 3);
            AppRunner.tap(levels.getChildAt(2));
            AppRunner.tap(picker.findViewById(R.id.bt_button));
            StandIn.await(() -> "2".equals(saved(lock, lockId).getBodyMotionDetectionSensitivity()));
            TextView level = safety.findViewById(R.id.tv_move_name);
            assertEquals(safety.getString(R.string.lock_status_high), level.getText().toString());

            safety.finish();
            Activity again = AppRunner.start(reopen(lockScreen, functions));
            SwitchCompat shown = again.findViewById(R.id.sc_not_close_door);
            StandIn.await(shown::isChecked);
        }
    }

    /** The lock's settings as the server keeps them. */
    private static LockSettingsInfo saved(OldLock lock, long lockId) {
        try {
            return (LockSettingsInfo) OldLock.call(back -> lock.api.getLockSettings(lockId, back));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static android.content.Intent reopen(Activity lockScreen, ViewGroup functions) throws Exception {
        SmartHomeUser.nextTap();
        AppRunner.tap(functions.getChildAt(1));
        return shadowOf(lockScreen).getNextStartedActivity();
    }
}
