package com.cytebex.smarthome.ui.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Temporary visitor passwords: from the old lock screen's function list a new password is created on the
 * server, its detail shows the code, the lock is told over MQTT ("addPassword") and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TemporaryPasswordTest {
    @Test
    public void createdPasswordIsShownSentToTheLockAndListed() throws Exception {
        try (OldLock lock = new OldLock()) {
            Activity lockScreen = lock.open();
            ViewGroup functions = lockScreen.findViewById(R.id.rv_function_list);
            StandIn.await(() -> functions.getChildCount() == 4);
            functions.getChildAt(2).performClick();
            Activity passwords = AppRunner.start(shadowOf(lockScreen).getNextStartedActivity());
            // The list's first load ends first: a refresh asked for while one runs is dropped.
            com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = passwords.findViewById(R.id.refresh_layout);
            StandIn.await(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            SmartHomeUser.nextTap();
            passwords.findViewById(R.id.btn_create_pwd).performClick();
            Intent[] opened = new Intent[1];
            StandIn.await(() -> (opened[0] = shadowOf(passwords).getNextStartedActivity()) != null);
            assertEquals(TemporarilyPwdDetailActivity.class.getName(), opened[0].getComponent().getClassName());
            Activity detail = AppRunner.start(opened[0]);
            String code = ((TextView) detail.findViewById(R.id.tv_pwd_code)).getText().toString();
            assertTrue(code, code.matches("\\d+"));

            assertEquals("addPassword", new JSONObject(lock.nextCommand()).getString("cmd"));
            ViewGroup rows = passwords.findViewById(R.id.ry_pwd_list);
            StandIn.await(() -> AppRunner.visibleTexts(rows).contains(code));
        }
    }
}
