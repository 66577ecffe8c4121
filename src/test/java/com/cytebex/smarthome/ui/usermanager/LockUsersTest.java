package com.cytebex.smarthome.ui.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Lock users: from the old lock screen's function list the user manager lists the lock's users with the
 * administrator first; renaming a user is saved on the server, sent to the lock as "addUser" over MQTT and
 * shown in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LockUsersTest {
    @Test
    public void renamedLockUserIsSavedSentToTheLockAndListed() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            for (String role : new String[] {"normal", "admin"}) {
                OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", role, null, "86", "pw-" + role, back));
            }
            Activity lockScreen = lock.open();
            ViewGroup functions = lockScreen.findViewById(R.id.rv_function_list);
            StandIn.await(() -> functions.getChildCount() == 4);
            functions.getChildAt(0).performClick();
            Activity users = AppRunner.start(shadowOf(lockScreen).getNextStartedActivity());
            ViewGroup rows = users.findViewById(R.id.rv_user_list);
            StandIn.await(() -> rows.getChildCount() == 2);
            String manager = users.getString(R.string.lock_user_identety_manager);
            assertTrue(AppRunner.visibleTexts(rows.getChildAt(0)).contains(manager));

            SmartHomeUser.nextTap();
            rows.getChildAt(1).performClick();
            Activity detail = AppRunner.start(shadowOf(users).getNextStartedActivity());
            SmartHomeUser.nextTap();
            detail.findViewById(R.id.tv_user_name).performClick();
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(com.lanbetix.mobile.R.id.tv_content)).setText("Grandma");
            rename.findViewById(com.lanbetix.mobile.R.id.tv_right).performClick();

            assertEquals("addUser", new JSONObject(lock.nextCommand()).getString("cmd"));
            StandIn.await(() -> AppRunner.visibleTexts(rows.getChildAt(1)).contains("Grandma"));
        }
    }
}
