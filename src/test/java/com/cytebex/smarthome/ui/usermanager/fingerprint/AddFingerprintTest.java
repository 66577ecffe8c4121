package com.cytebex.smarthome.ui.usermanager.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Adding a fingerprint: from a lock user's detail the add screen asks the lock over MQTT ("addFigner" with the
 * user's code and the fingerprint's type); the lock's progress replies move it to the progress page and its success
 * reply closes it. Two normal fingerprints leave the duress page with none set; a duress one enrolled from there is
 * counted apart from the normal ones on the detail and shown on the duress page.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFingerprintTest {
    @Test
    public void fingerprintEnrolmentFollowsTheLocksReplies() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            String userCode = (String) OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", "normal", null, "86", null, back));
            Activity detail = lock.openFirstUserDetail();
            enrol(lock, detail, R.id.cl_fingerprint, userCode, 0);
            StandIn.await(() -> counts(detail).equals("1/0"));
            SmartHomeUser.nextTap();
            AppRunner.tap(detail.findViewById(R.id.cl_fingerprint)); // the fingerprint list, and its Add
            enrol(lock, AppRunner.start(shadowOf(detail).getNextStartedActivity()), R.id.bt_add_fingerprint, userCode, 0);
            StandIn.await(() -> counts(detail).equals("2/0"));

            Activity duress = openDuress(detail);
            Activity none = duress;
            StandIn.await(() -> text(none, R.id.tv_msg).equals(none.getString(R.string.lock_enter_force_fingerprint_msg)));
            assertFalse(duress.findViewById(R.id.cl_delete_finger).isShown());
            enrol(lock, duress, R.id.bt_enter_fingerprint, userCode, 1);
            StandIn.await(() -> counts(detail).equals("2/1"));
            duress = openDuress(detail);
            Activity set = duress;
            StandIn.await(() -> text(set, R.id.tv_msg).equals(set.getString(R.string.lock_added_force_finger_msg)));
            assertTrue(duress.findViewById(R.id.cl_delete_finger).isShown());
        }
    }

    /** Turned (the screen recreated) while the lock takes the finger, the add screen still follows the lock's replies. */
    @Test
    public void enrolmentFollowsTheLockAfterTheScreenIsRecreated() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", "normal", null, "86", null, back));
            Activity detail = lock.openFirstUserDetail();
            SmartHomeUser.nextTap();
            AppRunner.tap(detail.findViewById(R.id.cl_fingerprint));
            ActivityController<MainAddFingerprintActivity> controller = Robolectric.buildActivity(
                    MainAddFingerprintActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
            AppRunner.idle(3000);
            SmartHomeUser.nextTap();
            AppRunner.tap(controller.get().findViewById(R.id.bt_next));
            AppRunner.idle(300);
            assertEquals("addFigner", new JSONObject(lock.nextCommand()).getString("cmd"));

            FragmentActivity add = controller.recreate().get();
            AppRunner.idle(300);
            String reply = "/dlock/" + lock.code + "/ix-cmd/reply";
            lock.reply(reply, progress(1, new JSONObject().put("TotalNumber", 6).put("SuccessNumber", 1)));
            StandIn.await(() -> add.getSupportFragmentManager().findFragmentById(R.id.fl_content_view) instanceof EnterFingerFragment3);
            lock.reply(reply, progress(0, new JSONObject()));
            StandIn.await(add::isFinishing);
        }
    }

    /** From {@code from}, its control to the add screen, and a fingerprint of {@code fingerType} the lock enrols. */
    private static void enrol(OldLock lock, Activity from, int control, String userCode, int fingerType) throws Exception {
        SmartHomeUser.nextTap();
        AppRunner.tap(from.findViewById(control));
        FragmentActivity add = (FragmentActivity) AppRunner.start(shadowOf(from).getNextStartedActivity());
        SmartHomeUser.nextTap();
        AppRunner.tap(add.findViewById(R.id.bt_next));
        AppRunner.idle(300);

        JSONObject command = new JSONObject(lock.nextCommand());
        assertEquals("addFigner", command.getString("cmd"));
        assertEquals(userCode, command.getJSONObject("input").getJSONObject("user").getString("uuid"));
        assertEquals(fingerType, command.getJSONObject("input").getJSONObject("user").getInt("fingerType"));
        String reply = "/dlock/" + lock.code + "/ix-cmd/reply";
        lock.reply(reply, progress(1, new JSONObject().put("TotalNumber", 6).put("SuccessNumber", 1)));
        StandIn.await(() -> add.getSupportFragmentManager().findFragmentById(R.id.fl_content_view) instanceof EnterFingerFragment3);
        lock.reply(reply, progress(1, new JSONObject().put("TotalNumber", 6).put("SuccessNumber", 3)));
        lock.reply(reply, progress(0, new JSONObject()));
        StandIn.await(add::isFinishing);
        assertTrue(!from.isFinishing());
    }

    private static Activity openDuress(Activity detail) throws Exception {
        SmartHomeUser.nextTap();
        AppRunner.tap(detail.findViewById(R.id.cl_force_fingerprint));
        return AppRunner.start(shadowOf(detail).getNextStartedActivity());
    }

    /** The detail's normal and duress fingerprint counts, as "normal/duress". */
    private static String counts(Activity detail) {
        return text(detail, R.id.tv_fingerprint_count) + "/" + text(detail, R.id.tv_force_count);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String progress(int code, JSONObject input) throws Exception {
        return new JSONObject().put("sourceType", "device").put("cmd", "addFigner").put("code", code).put("msg", "")
                .put("input", input).toString();
    }
}
