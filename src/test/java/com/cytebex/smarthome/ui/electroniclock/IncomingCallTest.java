/*
 * A new user binds a lock named "Front gate", and the test waits until the MQTT client is
 * connected and subscribed to the user's topic. A stub endpoint then plays the lock's doorbell,
 * and the test checks that the call screen was started for this lock's code. The screen is built
 * from that intent while a `LockCamera` is open for the door. The test confirms it is still
 * ringing after two seconds, answers, waits for video and timer, then holds unlock and confirms.
 * Request log checks around each tap tie the answer and unlock calls to the server.
 */
package com.cytebex.smarthome.ui.electroniclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.cytebex.smarthome.LockCamera;
import com.cytebex.smarthome.LockMqttManager.LockMqttManager;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.bean.DoorBean;
import com.cytebex.smarthome.ui.main.MainFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A doorbell pressed at the lock reaches the app over MQTT: the call screen opens ringing for that lock,
 * keeps ringing within the lock's wait time, and answering it tells the server and leaves the ringing page for the
 * lock's camera and the call's timer; a hold on unlock, confirmed, unlocks the lock, which reports the open.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    @Test
    public void doorbellRingsAndIsAnswered() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        // The test waits for this subscription before posting the doorbell, so the call is never
        // sent before the app is listening for it.
        String userTopic = "app/user/" + BshShareBusiness.getUserId();
        DeviceItemBean lock = SmartHomeUser.bindLock(dashboard, "Front gate");
        SmartHomeUser.card(dashboard, "Front gate");
        StandIn.await(() -> LockMqttManager.getInstance().isConnected()
                && LockMqttManager.getInstance().getCurrentTopics().contains(userTopic));
        // Clears earlier starts so the next started activity seen is the one caused by the
        // doorbell.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Posted with no token: the stub endpoint speaks for the lock, not for the user.
        SmartHomeUser.post("stub/lock/call", "deviceCode=" + lock.getDeviceCode(), null); // the lock's doorbell
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals(lock.getDeviceCode(), ((DoorBean) ring.getParcelableExtra("door_data")).getDeviceCode());

        // Every data source gets default media info, so the ring sound can be prepared without a
        // real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Built from the received intent, so the screen gets the same `door_data` the app sent.
        ActivityController<FullScreenVideoActivity> controller = Robolectric.buildActivity(FullScreenVideoActivity.class, ring);
        try (LockCamera camera = new LockCamera(((DoorBean) ring.getParcelableExtra("door_data")).getIdid())) {
            FullScreenVideoActivity call = controller.setup().get();
            // Two seconds on, the screen must still be open with the ringing view shown, since
            // this is within the lock's wait time.
            AppRunner.idle(2000);
            assertFalse(call.isFinishing());
            assertEquals(View.VISIBLE, call.findViewById(R.id.fl_video_calling).getVisibility());
            // The mark is taken just before the tap, so the answer request matched below is the
            // one this tap caused.
            long mark = StandIn.mark();
            call.findViewById(R.id.iv_call_up).performClick();
            StandIn.line(mark, "HTTP \"POST /app-api/v1/lock/call/answer");
            StandIn.await(() -> call.findViewById(R.id.fl_video_calling).getVisibility() == View.GONE);

            // answered, the call wakes the lock and shows its camera with the call's timer
            ImageView video = call.findViewById(R.id.img_video);
            TextView timer = call.findViewById(R.id.tv_connection_status);
            StandIn.await(() -> video.getDrawable() != null && timer.getVisibility() == View.VISIBLE);
            // The first argument is the failure message, so a mismatch shows the timer's actual
            // text.
            assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("In call 01:"));
            // a hold on unlock, confirmed, opens the lock
            long now = SystemClock.uptimeMillis();
            // Only `ACTION_DOWN` is dispatched, with no `ACTION_UP`, so the finger stays down. The
            // 500 ms idle lets the hold register and the confirm dialog appear.
            call.findViewById(R.id.long_open_door).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            AppRunner.idle(500);
            mark = StandIn.mark();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_connect).performClick();
            StandIn.line(mark, "HTTP \"POST /app-api/v1/lock/device/unlock");
            View window = call.getWindow().getDecorView();
            // The whole window is searched, so the success text is found wherever the screen shows
            // it.
            StandIn.await(() -> AppRunner.visibleTexts(window).contains(call.getString(R.string.lock_open_lock_success)));
        } finally {
            // Runs even when an assertion fails; with try-with-resources, the camera is closed
            // first and the screen is destroyed after.
            controller.pause().stop().destroy();
        }
    }
}
