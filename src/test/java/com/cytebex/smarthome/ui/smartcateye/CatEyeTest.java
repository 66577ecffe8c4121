/*
 * Walks an old lock's cat-eye screen, opened from the fourth entry of the lock screen's function
 * list. The recorded intent is started once without camera and microphone permission to check the
 * permission panel's texts, and then started again with both granted. After the look button, the
 * simulated SIP side answers the lock's number. The test then toggles the microphone (read from
 * the StandIn.SIP log) and the speaker (read from AudioManager), holds the unlock view until the
 * lock receives an unlock command, and follows the passwords link. The OldLock is closed by
 * try-with-resources.
 */
package com.cytebex.smarthome.ui.smartcateye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.SipEngine;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.bean.DoorBean;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.cytebex.smarthome.ui.pwd.TemporarilyPwdActivity;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The cat-eye from the lock screen's function list: before the camera and microphone are allowed it opens under its
 * permission panel, which says why; looking calls the lock's SIP number; once the lock answers,
 * the microphone and speaker are switched, a long press unlocks the lock and ends the call, and the temporary
 * passwords link opens that lock's passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class CatEyeTest {
    @Test
    public void lookAtTheLockTalkAndUnlock() throws Exception {
        try (OldLock lock = new OldLock()) {
            Activity lockScreen = lock.open();
            ViewGroup functions = lockScreen.findViewById(R.id.rv_function_list);
            // The list must hold four entries before index 3 is tapped.
            StandIn.await(() -> functions.getChildCount() == 4);
            SmartHomeUser.nextTap();
            AppRunner.tap(functions.getChildAt(3));
            // A one-element array lets the polling lambda store the intent it finds, because
            // captured locals must be effectively final. The wait ends at the first non-null
            // started intent.
            Intent[] opened = new Intent[1];
            StandIn.await(() -> (opened[0] = shadowOf(lockScreen).getNextStartedActivity()) != null);
            // before the camera and microphone are allowed, the eye opens under its permission panel, which says why
            ActivityController<SmartCatEyeActivity> asking = Robolectric.buildActivity(SmartCatEyeActivity.class, opened[0]).setup();
            // setup() ran the recorded intent through create, start and resume while permissions
            // were still missing. The panel's texts are gathered from the title's parent and
            // compared with the app's own strings.
            SmartCatEyeActivity panel = asking.get();
            List<String> words = AppRunner.visibleTexts((View) panel.findViewById(R.id.tv_permission_title).getParent());
            assertTrue(words.toString(), words.contains(panel.getString(R.string.lock_video_outing_apply_permission_title))
                    && words.contains(panel.getString(R.string.lock_video_outing_apply_permission_desc)));
            // This first instance is torn down before the grant, so the second start of the same
            // intent comes up with both permissions held.
            asking.pause().stop().destroy();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Activity eye = AppRunner.start(opened[0]);
            assertEquals(SmartCatEyeActivity.class, eye.getClass());

            AppRunner.tap(eye.findViewById(R.id.iv_start_look));
            // The SIP number comes from the DoorBean carried under electric_device.
            // simulateRemoteState is retried until it returns true, and after the unlock the same
            // call is expected to return false.
            String sipNo = ((DoorBean) opened[0].getParcelableExtra("electric_device")).getDeviceSipNo();
            StandIn.await(() -> SipEngine.simulateRemoteState(sipNo, CallState.Answered, 0));
            AppRunner.idle(500);
            // iv_close turning selected is what the test waits on before using the in-call
            // controls.
            StandIn.await(() -> eye.findViewById(R.id.iv_close).isSelected());

            SmartHomeUser.nextTap();
            AppRunner.tap(eye.findViewById(R.id.mic_view).findViewById(R.id.cl_root_view));
            // lastSip is read after each tap. The first tap must log "mute mic false" and the
            // second "mute mic true".
            String first = lastSip();
            SmartHomeUser.nextTap();
            AppRunner.tap(eye.findViewById(R.id.mic_view).findViewById(R.id.cl_root_view));
            assertEquals("mute mic false", first);
            assertEquals("mute mic true", lastSip());

            AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
            SmartHomeUser.nextTap();
            AppRunner.tap(eye.findViewById(R.id.iv_voice));
            // The first speaker tap must leave the speakerphone off and the second must turn it
            // on.
            assertFalse(audio.isSpeakerphoneOn());
            SmartHomeUser.nextTap();
            AppRunner.tap(eye.findViewById(R.id.iv_voice));
            assertTrue(audio.isSpeakerphoneOn());

            View unlock = eye.findViewById(R.id.open_lock_view);
            // Only ACTION_DOWN is dispatched, with no UP, so the view sees a press held through
            // the 500 ms idle. That press must send a command whose cmd is unlock.
            long now = SystemClock.uptimeMillis();
            unlock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            AppRunner.idle(500);
            assertEquals("unlock", new JSONObject(lock.nextCommand()).getString("cmd"));
            assertFalse(SipEngine.simulateRemoteState(sipNo, CallState.Answered, 0));

            AppRunner.tap(eye.findViewById(R.id.cd_pwd));
            // The passwords link is only inspected as an intent: it must name
            // TemporarilyPwdActivity and carry a DoorBean holding this lock's code.
            Intent passwords = shadowOf(eye).getNextStartedActivity();
            assertEquals(TemporarilyPwdActivity.class.getName(), passwords.getComponent().getClassName());
            assertEquals(lock.code, ((DoorBean) passwords.getParcelableExtra("electric_device")).getDeviceCode());
        }
    }

    /**
     * Returns the message of the newest entry logged under StandIn.SIP. If nothing has been logged
     * under that tag, get(-1) throws IndexOutOfBoundsException.
     */
    private static String lastSip() {
        List<ShadowLog.LogItem> sip = ShadowLog.getLogsForTag("StandIn.SIP");
        return sip.get(sip.size() - 1).msg;
    }
}
