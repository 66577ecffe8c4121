package com.cytebex.smarthome.ui.safe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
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

/**
 * Safety settings: from the old lock screen's function list, turning on the "door not closed" warning saves it
 * in the lock's settings on the server, and the screen opened again shows it on.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetySettingsTest {
    @Test
    public void switchedSafetySettingIsSavedOnTheServer() throws Exception {
        try (OldLock lock = new OldLock()) {
            Activity lockScreen = lock.open();
            ViewGroup functions = lockScreen.findViewById(R.id.rv_function_list);
            StandIn.await(() -> functions.getChildCount() == 4);
            functions.getChildAt(1).performClick();
            ElectronicLockSafeActivity safety =
                    (ElectronicLockSafeActivity) AppRunner.start(shadowOf(lockScreen).getNextStartedActivity());
            // the switches show the lock's settings once the screen's request for them is answered
            StandIn.await(() -> safety.viewModel.getMLockSettingsLiveData().getValue() != null);
            SwitchCompat notClosed = safety.findViewById(R.id.sc_not_close_door);
            assertTrue(!notClosed.isChecked());
            notClosed.performClick();
            long lockId = lock.door.getDeviceId();
            StandIn.await(() -> {
                try {
                    LockSettingsInfo saved = (LockSettingsInfo) OldLock.call(back -> lock.api.getLockSettings(lockId, back));
                    return "1".equals(saved.getUnlockedTimeoutWarning());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });

            safety.finish();
            Activity again = AppRunner.start(reopen(lockScreen, functions));
            SwitchCompat shown = again.findViewById(R.id.sc_not_close_door);
            StandIn.await(shown::isChecked);
        }
    }

    private static android.content.Intent reopen(Activity lockScreen, ViewGroup functions) throws Exception {
        SmartHomeUser.nextTap();
        functions.getChildAt(1).performClick();
        return shadowOf(lockScreen).getNextStartedActivity();
    }
}
