package com.cytebex.smarthome.ui.lockvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.SipEngine;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.cytebex.smarthome.ui.scan.ScanResultViewModel;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A lock's SIP video call, relayed on the doorbell remote's topic while the remote's screen is open: the SDK's
 * call-state broadcast opens the lock call page, which waits until answered; answering calls the lock's SIP
 * number back, the video page mutes the microphone, and a long press unlocks the calling lock and hangs up;
 * declining it tells the lock to hang up.
 */
@RunWith(RobolectricTestRunner.class)
public class SipLockCallTest {
    private final String lockCode = "DLOCK" + System.nanoTime();
    private final String lockSip = "5586" + (System.nanoTime() % 100000);
    private final BlockingQueue<String> toLock = new LinkedBlockingQueue<>();
    private MqttClient remote;
    private JalneLixPhoneService service;

    @After
    public void tearDown() throws Exception {
        if (remote != null) {
            remote.disconnect();
            remote.close();
        }
        if (service != null) service.onDestroy();
    }

    @Test
    public void answeredLockCallIsMutedAndUnlocksTheCallingLock() throws Exception {
        Activity screen = ringingLockCall();
        SmartHomeUser.nextTap();
        screen.findViewById(R.id.iv_answer).performClick();
        // answering dials the calling lock's SIP number, and the lock picks up
        StandIn.await(() -> SipEngine.simulateRemoteState(lockSip, CallState.Answered, 0));
        AppRunner.idle(500);
        SmartHomeUser.nextTap();
        AppRunner.tap(screen.findViewById(R.id.fl_microphone_switch));
        List<ShadowLog.LogItem> sip = ShadowLog.getLogsForTag("StandIn.SIP");
        assertEquals("mute mic true", sip.get(sip.size() - 1).msg);
        SmartHomeUser.nextTap();
        AppRunner.tap(screen.findViewById(R.id.fl_sound_switch));
        assertFalse(((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        View hangUp = screen.findViewById(R.id.cd_hangup);
        int[] at = new int[2];
        hangUp.getLocationInWindow(at);
        assertTrue("hang up lies below the window", at[1] + hangUp.getHeight() <= hangUp.getRootView().getHeight());

        // the lock call's unlock fills while a finger holds it (about 130 ms)
        AppRunner.hold(screen.findViewById(R.id.un_lock_view), 500);
        JSONObject command = new JSONObject(toLock.poll(10, TimeUnit.SECONDS));
        assertEquals("unlock", command.getString("cmd"));
        assertFalse(SipEngine.simulateRemoteState(lockSip, CallState.Answered, 0));
        // the page stays a moment for the lock's reply, then closes
        assertFalse(screen.isFinishing());
        StandIn.await(screen::isFinishing);
    }

    @Test
    public void declinedLockCallTellsTheLockToHangUp() throws Exception {
        Activity screen = ringingLockCall();
        // the call engine runs, as it does after any earlier call
        service.sipCreator.createSip();
        ImageView hangUp = screen.findViewById(R.id.iv_hangup);
        assertNotNull(hangUp.getDrawable());
        SmartHomeUser.nextTap();
        hangUp.performClick();
        AppRunner.idle(1000);
        String command = toLock.poll(10, TimeUnit.SECONDS);
        assertNotNull("the lock is told nothing", command);
        assertEquals("hangUpCall", new JSONObject(command).getString("cmd"));
        assertTrue(screen.isFinishing());
    }

    /** A lock's call relayed by the doorbell remote, whose screen is open: the lock call page, ringing. */
    private Activity ringingLockCall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        String code = "YKQ" + System.nanoTime();
        ScanResultViewModel scan = new ScanResultViewModel();
        scan.bindYkqDevice(code, "secret");
        StandIn.await(() -> scan.getYkqBindMutableLiveData().getValue() != null);
        View card = SmartHomeUser.card(dashboard, "Ykq" + code.substring(code.length() - 4));
        SmartHomeUser.nextTap();
        card.performClick();
        AppRunner.start(shadowOf(dashboard.requireActivity()).getNextStartedActivity());
        service = Robolectric.buildService(JalneLixPhoneService.class).create().get();

        remote = new MqttClient("tcp://127.0.0.1:1883", "remote-" + System.nanoTime(), new MemoryPersistence());
        remote.connect();
        remote.subscribe("/dlock/" + lockCode + "/cmd", (t, message) -> toLock.add(new String(message.getPayload())));
        String call = "{\"sourceType\":\"dlock\",\"cmd\":\"makeCall\",\"time\":" + System.currentTimeMillis()
                + ",\"sn\":\"s1\",\"input\":{\"title\":\"Lock video call\",\"content\":\"Doorbell\",\"sourceSipNo\":\""
                + lockSip + "\",\"sourceDeviceCode\":\"" + lockCode + "\",\"waitTimeOut\":20}}";
        Intent[] page = new Intent[1];
        long[] sent = {0};
        // the service subscribes in the background: the remote calls again until the call page opens
        StandIn.await(() -> {
            if (System.currentTimeMillis() - sent[0] > 2000) {
                sent[0] = System.currentTimeMillis();
                try {
                    remote.publish("/device/1930110488901238785/" + code + "/function/post", call.getBytes(), 1, false);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (VideoMainActivity.class.getName().equals(next.getComponent().getClassName())) page[0] = next;
            }
            return page[0] != null;
        });
        return AppRunner.start(page[0]);
    }
}
