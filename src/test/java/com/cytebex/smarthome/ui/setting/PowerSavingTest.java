package com.cytebex.smarthome.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.DeviceItemBean;
import com.lanbetix.mobile.utils.TokenUtils;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Power saving: the screen-off bar runs 5 to 60 seconds along its track; a finger drawing it to a point and the
 * save sends the lock the seconds the title shows, and the page opened again shows them. The page names its monitoring
 * mode (standby mode 0), trigger mode (1, as the lock's home reads it) and screen-on-at-calls options; it ticks the mode
 * the lock is in, and a finger on a mode's word picks that mode for the save. Its Next leads to the steps, each named,
 * and back from step two shows step one's words again.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerSavingTest {
    @Test
    public void draggedScreenOffTimeReachesTheLock() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        DeviceItemBean lock = SmartHomeUser.bindLock(dashboard, "Porch");
        Activity lockHome = SmartHomeUser.openLockHome(dashboard, SmartHomeUser.card(dashboard, "Porch"));

        saveDragged(lockHome, 30, lock, R.id.iv_checkout_more, R.id.iv_mode_lock); // a new lock is in trigger mode
        saveDragged(lockHome, 45, lock, R.id.iv_mode_lock, R.id.iv_checkout_more);
    }

    /**
     * The power-saving page opened from the lock home, showing the mode icon {@code ticked} ticked; its bar drawn to where
     * it reads {@code seconds} and the word of the mode icon {@code pick} tapped, saved.
     */
    private static void saveDragged(Activity lockHome, int seconds, DeviceItemBean lock, int ticked, int pick) throws Exception {
        SmartHomeUser.nextTap();
        AppRunner.tap(lockHome.findViewById(R.id.cd_power_saving));
        Intent opened = shadowOf(lockHome).getNextStartedActivity();
        assertEquals(PowerLockActivity.class.getName(), opened.getComponent().getClassName());
        Activity power = AppRunner.start(opened);
        StandIn.await(() -> power.findViewById(R.id.iv_mode_lock).getTag() != null); // the stored config is shown
        assertEquals(R.mipmap.icon_checkout, shadowOf(((ImageView) power.findViewById(ticked)).getDrawable()).getCreatedFromResId());
        AppRunner.tap(((ViewGroup) power.findViewById(pick).getParent()).getChildAt(0));
        assertEquals(R.mipmap.icon_checkout, shadowOf(((ImageView) power.findViewById(pick)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_uncheckout, shadowOf(((ImageView) power.findViewById(ticked)).getDrawable()).getCreatedFromResId());

        // a point on the track: its left end is 5 s, its right end 60 s
        SeekBar bar = power.findViewById(R.id.seek_bar);
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + track * (seconds - 5) / 55f;
        AppRunner.drag(bar, x - bar.getWidth() / 2f, 0, 10, 20);
        AppRunner.idle(100);
        String title = ((TextView) power.findViewById(R.id.tv_auto_screen_off_title)).getText().toString();
        assertEquals(power.getString(R.string.device_auto_screen_off_title, seconds), title);
        // the three options, each named in its row; Next leads to the steps, each named
        int[][] options = {{R.id.iv_mode_lock, R.string.lock_monitor_mode}, {R.id.iv_checkout_more, R.string.lock_trigger_mode},
                {R.id.iv_light, R.string.lock_call_screen_on}};
        for (int[] option : options) {
            TextView word = (TextView) ((ViewGroup) power.findViewById(option[0]).getParent()).getChildAt(0);
            assertEquals(power.getString(option[1]), word.getText().toString());
            AppRunner.assertBeside(power.findViewById(option[0]), word);
        }
        SmartHomeUser.nextTap();
        AppRunner.tap(power.findViewById(R.id.bt_next));
        List<String> stepOne = Arrays.asList(power.getString(R.string.lock_power_step_one), power.getString(R.string.lock_power_step_two),
                power.getString(R.string.label_step_one));
        assertEquals(stepOne, AppRunner.visibleTexts(power.findViewById(R.id.ll_step_one)));
        AppRunner.tap(power.findViewById(R.id.bt_step_one)); // step two, then back to step one
        AppRunner.tap(power.findViewById(com.lanbetix.mobile.R.id.tv_topbar_left));
        assertEquals(stepOne, AppRunner.visibleTexts(power.findViewById(R.id.ll_step_one)));

        SmartHomeUser.nextTap();
        AppRunner.tap(power.findViewById(com.lanbetix.mobile.R.id.tv_topbar_right));
        StandIn.await(power::isFinishing);
        String config = SmartHomeUser.post("app-api/v1/lock/device/config/get", "deviceId=" + lock.getDeviceId(),
                TokenUtils.INSTANCE.getAccessToken()).toString();
        assertTrue(config, config.contains("\"screenon_timeout\":" + seconds));
        assertTrue(config, config.contains("\"standby_mode\":\"" + (pick == R.id.iv_checkout_more ? 1 : 0) + "\""));
    }
}
