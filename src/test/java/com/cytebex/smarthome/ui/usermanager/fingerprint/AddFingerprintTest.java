package com.cytebex.smarthome.ui.usermanager.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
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
 * Adding a fingerprint: from a lock user's detail the add screen asks the lock over MQTT ("addFigner" with the
 * user's code); the lock's progress replies move it to the progress page and its success reply closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFingerprintTest {
    @Test
    public void fingerprintEnrolmentFollowsTheLocksReplies() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            String userCode = (String) OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", "normal", null, "86", null, back));
            Activity detail = lock.openFirstUserDetail();
            SmartHomeUser.nextTap();
            detail.findViewById(R.id.cl_fingerprint).performClick();
            FragmentActivity add = (FragmentActivity) AppRunner.start(shadowOf(detail).getNextStartedActivity());
            SmartHomeUser.nextTap();
            add.findViewById(R.id.bt_next).performClick();
            AppRunner.idle(300);

            JSONObject command = new JSONObject(lock.nextCommand());
            assertEquals("addFigner", command.getString("cmd"));
            assertEquals(userCode, command.getJSONObject("input").getJSONObject("user").getString("uuid"));
            String reply = "/dlock/" + lock.code + "/ix-cmd/reply";
            lock.reply(reply, progress(1, new JSONObject().put("TotalNumber", 6).put("SuccessNumber", 1)));
            StandIn.await(() -> add.getSupportFragmentManager().findFragmentById(R.id.fl_content_view) instanceof EnterFingerFragment3);
            lock.reply(reply, progress(1, new JSONObject().put("TotalNumber", 6).put("SuccessNumber", 3)));
            lock.reply(reply, progress(0, new JSONObject()));
            StandIn.await(add::isFinishing);
            assertTrue(!detail.isFinishing());
        }
    }

    private static String progress(int code, JSONObject input) throws Exception {
        return new JSONObject().put("sourceType", "device").put("cmd", "addFigner").put("code", code).put("msg", "")
                .put("input", input).toString();
    }
}
