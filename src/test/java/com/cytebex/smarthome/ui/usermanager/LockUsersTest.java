package com.cytebex.smarthome.ui.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.contrarywind.view.WheelView;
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
 * shown in the list. A visitor's valid times (drawn by finger on the timer page's wheels, a finger that rests on a
 * wheel first drawing it too, which confirm the rows drawn to from the rows they open on) and a user's emergency
 * contact (set on the duress fingerprint page) are kept: the list still reads every user, the visitor's detail shows
 * its times and the duress page the contact's number.
 */
@RunWith(RobolectricTestRunner.class)
public class LockUsersTest {
    @Test
    public void renamedLockUserIsSavedSentToTheLockAndListed() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            for (String role : new String[] {"normal", "admin", "visitor"}) {
                OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", role, null, "86", "pw-" + role, back));
            }
            Activity lockScreen = lock.open();
            AppRunner.tap(OldLock.functions(lockScreen, 3).getChildAt(0));
            Activity users = AppRunner.start(shadowOf(lockScreen).getNextStartedActivity());
            ViewGroup rows = users.findViewById(R.id.rv_user_list);
            StandIn.await(() -> rows.getChildCount() == 3);
            String manager = users.getString(R.string.lock_user_identety_manager);
            assertTrue(AppRunner.visibleTexts(rows.getChildAt(0)).contains(manager));

            Activity visitor = open(users, 2, R.id.cl_set_time);
            Activity timer = AppRunner.start(shadowOf(visitor).getNextStartedActivity());
            for (int[] row : new int[][] {{R.id.cl_start_time, R.id.tv_start_time}, {R.id.cl_end_time, R.id.tv_end_time}}) {
                AppRunner.tap(timer.findViewById(row[0]));
                Dialog wheels = ShadowDialog.getLatestDialog();
                WheelView hour = wheels.findViewById(R.id.wheel_view_hour), minute = wheels.findViewById(R.id.wheel_view_mine);
                int hours = shown(hour), minutes = shown(minute); // the rows the wheels open on
                turn(hour, 2.4f, 250); // a finger rests on each wheel before drawing it
                turn(minute, 2, 600);
                AppRunner.tap(wheels.findViewById(R.id.bt_voice_replay));
                assertEquals(String.format("%02d:%02d", (hours + 2) % 24, (minutes + 2) % 60), text(timer, row[1]));
            }
            AppRunner.tap(timer.findViewById(R.id.cl_repeat_time));
            Dialog days = ShadowDialog.getLatestDialog();
            AppRunner.idle(300);
            AppRunner.tap(((ViewGroup) days.findViewById(R.id.rv_list)).getChildAt(1)); // the first day of the week
            AppRunner.tap(days.findViewById(R.id.bt_button));
            AppRunner.tap(timer.findViewById(com.lanbetix.mobile.R.id.tv_topbar_right));
            shadowOf(visitor).receiveResult(timer.getIntent(), shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
            String times = "\n" + text(timer, R.id.tv_start_time) + "-" + text(timer, R.id.tv_end_time);

            Activity detail = open(users, 1, R.id.cl_force_fingerprint);
            Activity duress = AppRunner.start(shadowOf(detail).getNextStartedActivity());
            AppRunner.tap(duress.findViewById(R.id.iv_add_other_contact));
            Dialog contact = ShadowDialog.getLatestDialog();
            ((EditText) contact.findViewById(com.lanbetix.mobile.R.id.tv_content)).setText("13800138000");
            AppRunner.tap(contact.findViewById(com.lanbetix.mobile.R.id.tv_right));
            AppRunner.idle(500);
            SmartHomeUser.nextTap();
            AppRunner.tap(detail.findViewById(R.id.tv_user_name));
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(com.lanbetix.mobile.R.id.tv_content)).setText("Grandma");
            AppRunner.tap(rename.findViewById(com.lanbetix.mobile.R.id.tv_right));

            assertEquals("addUser", new JSONObject(lock.nextCommand()).getString("cmd"));
            StandIn.await(() -> AppRunner.visibleTexts(rows.getChildAt(1)).contains("Grandma"));
            assertEquals(3, rows.getChildCount());
            Activity visitorAgain = open(users, 2, 0);
            StandIn.await(() -> text(visitorAgain, R.id.tv_set_time_msg).endsWith(times));
            Activity detailAgain = open(users, 1, R.id.cl_force_fingerprint);
            Activity duressAgain = AppRunner.start(shadowOf(detailAgain).getNextStartedActivity());
            assertEquals("13800138000", text(duressAgain, R.id.tv_select_other_contact));
        }
    }

    /** The list's user at {@code row}: its detail, where a finger then taps {@code control} (0: none). */
    private static Activity open(Activity users, int row, int control) throws Exception {
        SmartHomeUser.nextTap();
        AppRunner.tap(((ViewGroup) users.findViewById(R.id.rv_user_list)).getChildAt(row));
        Activity detail = AppRunner.start(shadowOf(users).getNextStartedActivity());
        SmartHomeUser.nextTap();
        if (control != 0) AppRunner.tap(detail.findViewById(control));
        return detail;
    }

    /**
     * A finger rests on the wheel (11 rows high), once laid out, {@code restMillis}, then draws it {@code rows} rows
     * up, too slowly to fling it; it settles.
     */
    private static void turn(View wheel, float rows, long restMillis) {
        AppRunner.idle(300);
        View root = wheel.getRootView();
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f, dy = -rows * wheel.getHeight() / 11f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        AppRunner.idle(restMillis);
        for (int step = 1; step <= 31; step++) {
            AppRunner.idle(100);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    step > 30 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + dy * Math.min(step, 30) / 30, 0));
        }
        AppRunner.idle(500);
    }

    /** The number on the wheel's middle row. */
    private static int shown(WheelView wheel) {
        return Integer.parseInt(String.valueOf(wheel.getAdapter().getItem(wheel.getCurrentItem())));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
