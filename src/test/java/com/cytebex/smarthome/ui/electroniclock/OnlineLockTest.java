package com.cytebex.smarthome.ui.electroniclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.device.ContextHolder2;
import audio.PlayConfig;
import audio.PlayerThread;
import com.cytebex.smarthome.LockCamera;
import com.cytebex.smarthome.LockMqttManager.LockMqttManager;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.bean.DoorBean;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.cytebex.smarthome.ui.setting.DeviceSettingLockViewmodel;
import com.google.gson.JsonObject;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.model.DeviceItemBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A newly bound lock is online: its dashboard card says so, and once in monitor mode the lock home's play
 * button (refused for an offline lock) opens the live view of that lock; its sound player, once closed, ends and
 * frees its track.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLockTest {
    @Test
    public void onlineLockCardOpensTheLiveView() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        DeviceItemBean lock = SmartHomeUser.bindLock(dashboard, "Garden gate");
        JsonObject monitor = new JsonObject(); // a lock in standby (its default) refuses the live view
        monitor.addProperty("standby_mode", "0");
        DeviceSettingLockViewmodel settings = new DeviceSettingLockViewmodel();
        settings.configSave(monitor, lock.getDeviceId());
        StandIn.await(() -> settings.getLockSaveConfigData().getValue() != null);
        View card = SmartHomeUser.card(dashboard, "Garden gate");
        assertEquals(dashboard.getString(R.string.lock_online),
                ((TextView) card.findViewById(R.id.tv_device_status)).getText().toString());

        Activity lockHome = SmartHomeUser.openLockHome(dashboard, card);
        TextView mode = lockHome.findViewById(R.id.tv_video_status);
        String monitorMode = lockHome.getString(R.string.lock_monitor_mode);
        StandIn.await(() -> monitorMode.contentEquals(mode.getText()));
        SmartHomeUser.nextTap();
        lockHome.findViewById(R.id.iv_video_play).performClick();
        AppRunner.idle(100);
        Intent live = shadowOf(lockHome).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), live.getComponent().getClassName());
        DoorBean door = live.getParcelableExtra("door_data");
        assertEquals(lock.getDeviceCode(), door.getDeviceCode());

        // the live view wakes the lock (its answer comes over MQTT) and connects to its camera by the lock's P2P id
        StandIn.await(() -> LockMqttManager.getInstance().isConnected()
                && LockMqttManager.getInstance().getCurrentTopics().contains("app/user/" + BshShareBusiness.getUserId()));
        ActivityController<FullScreenVideoActivity> controller = Robolectric.buildActivity(FullScreenVideoActivity.class, live);
        try (LockCamera camera = new LockCamera(door.getIdid())) {
            Activity view = controller.setup().get();
            ImageView video = view.findViewById(R.id.img_video);
            TextView timer = view.findViewById(R.id.tv_connection_status);
            StandIn.await(() -> video.getDrawable() != null && timer.getVisibility() == View.VISIBLE);
            // the camera's picture, turned upright
            assertEquals(LockCamera.HEIGHT, video.getDrawable().getIntrinsicWidth());
            assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("In call 01:"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The live view's sound player, closed (as a hang-up does) while no more sound comes, ends and frees its track. */
    @Test
    public void closedSoundPlayerEndsAndFreesItsTrack() throws Exception {
        ContextHolder2.instance.initialize(RuntimeEnvironment.getApplication());
        PlayerThread player = new PlayerThread(new PlayConfig(), null);
        player.start();
        StandIn.await(() -> player.track != null && player.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
        player.release();
        player.join(2000);
        assertFalse(player.isAlive());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, player.track.getState());
    }
}
