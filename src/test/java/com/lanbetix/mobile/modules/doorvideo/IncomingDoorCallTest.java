package com.lanbetix.mobile.modules.doorvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.view.View;
import android.widget.TextView;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.SipEngine;
import com.jalnelix.mqtt.MqttPushControlInterface;
import com.jalnelix.sdk.JalneLixPhoneCallInfo;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.doorvideo.video.AccessVideoCallActivity;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.yanzhenjie.permission.bridge.IBridge;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Incoming door call: the platform's call push opens the call screen for the ringing door, which is opened unanswered;
 * a ring before the camera and microphone are allowed asks for them; a ring the user refuses ends at its expiry, and
 * the next ring shows again, is answered, and the answered call is muted, its speaker switched and hung up, which
 * gives the phone's audio back.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingDoorCallTest {
    private HomeControllerFragment panel;
    private JalneLixPhoneService service;

    /** The door panel, reached as the user does, with the phone service listening on the room's topic. */
    @Before
    public void openPanel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        panel = DoorPanel.open();
        service = DoorPanel.phoneService();
        awaitRoomTopic(service);
    }

    @After
    public void stopService() {
        if (service != null) service.onDestroy();
    }

    @Test
    public void ringingDoorIsOpenedWithoutAnswering() throws Exception {
        String[][] doors = {{"5001", "Main gate"}, {"5002", "Unit 1 entrance"}, {"5003", "Garage"}};
        String[] door = doors[(int) (System.nanoTime() % 3)];
        // a visitor rings the room from the door
        ring(door[0], 60);

        Activity call = DoorPanel.next(panel.getActivity());
        assertTrue(call.getClass().getName(), call instanceof AccessVideoCallActivity);
        StandIn.await(() -> call.findViewById(R.id.tv_door_name) != null
                && door[1].contentEquals(((TextView) call.findViewById(R.id.tv_door_name)).getText()));
        // the ringing page's controls lie below the status bar; open door reads its word before any open
        DoorPanel.inPlace(call, R.id.linear_layout_accept_call, R.id.linear_layout_refuse_call,
                R.id.linear_layout_open_door, R.id.tv_switch_audio_mode);
        assertTrue(AppRunner.visibleTexts(call.findViewById(R.id.linear_layout_open_door))
                .contains(call.getString(R.string.doorvideo_open_door)));
        long mark = StandIn.mark();
        AppRunner.tap(call.findViewById(R.id.linear_layout_open_door));
        String open = StandIn.line(mark, "OPEN ");
        assertTrue(open, open.startsWith("OPEN door-" + door[0] + " " + StandIn.USER_ID));
        closes(call);
    }

    @Test
    public void doorRingsAgainAfterARefusedRing() throws Exception {
        // the first ring comes before the camera and microphone are allowed: its panel asks for them, and the user allows
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        List<String> asked = userAllows();
        long mark = StandIn.mark();
        ring("5001", 3);
        Activity refused = DoorPanel.next(panel.getActivity());
        StandIn.await(() -> refused.findViewById(R.id.tv_apply_permission) != null);
        View allow = refused.findViewById(R.id.tv_apply_permission);
        assertTrue(AppRunner.visibleTexts((View) allow.getParent())
                .contains(refused.getString(R.string.doorvideo_incoming_permission_apply_tips)));
        AppRunner.tap(allow);
        StandIn.await(() -> !allow.isShown());
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        // once allowed, the ring can be answered
        DoorPanel.inPlace(refused, R.id.linear_layout_accept_call, R.id.tv_switch_audio_mode);
        refused.findViewById(R.id.linear_layout_refuse_call).performClick();
        closes(refused);
        // nobody answered: the platform ends the ring at its expiry
        StandIn.line(mark, "MQTT app/room_id/" + StandIn.ROOM_ID + " {\"cmd\": \"hangUpCall\"");

        ring("5002", 60);
        Activity call = DoorPanel.next(panel.getActivity());
        StandIn.await(() -> call.findViewById(R.id.tv_door_name) != null
                && "Unit 1 entrance".contentEquals(((TextView) call.findViewById(R.id.tv_door_name)).getText()));
        // with both allowed the ringing page asks for nothing
        assertFalse(AppRunner.visibleTexts(call.getWindow().getDecorView()).contains(call.getString(R.string.label_apply_permission)));
        // answering calls the door back; once it picks up, the answered call is muted, switched and hung up by a finger
        String doorSip = JalneLixPhoneCallInfo.getInstance().getDoorCallInfo().getDoorSipNo();
        AppRunner.tap(call.findViewById(R.id.linear_layout_accept_call));
        StandIn.await(() -> SipEngine.simulateRemoteState(doorSip, CallState.Answered, 0));
        StandIn.await(() -> call.findViewById(R.id.iv_mic) != null && call.findViewById(R.id.iv_mic).isShown());
        DoorPanel.answered(call);
        DoorPanel.inPlace(call, R.id.tv_switch_audio_mode);
        AppRunner.idle(1000);
        AppRunner.tap(call.findViewById(R.id.linear_layout_hangup));
        closes(call);
        assertFalse(SipEngine.simulateRemoteState(doorSip, CallState.Answered, 0));
        // hanging up gives the phone's audio back: it leaves call mode
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) call.getSystemService(Context.AUDIO_SERVICE)).getMode());
    }

    /**
     * Waits until the call screen closes and has let its call go (1.2 s after it finishes): one left open keeps
     * listening to call states into the next test, where a hang-up closes it without its receivers.
     */
    private static void closes(Activity call) throws Exception {
        StandIn.await(call::isFinishing);
        AppRunner.idle(2000);
    }

    /**
     * The system's side of a permission request the app makes through AndPermission's bridge service: the user allows
     * what is asked. Returns the permissions asked, as they are asked.
     */
    private static List<String> userAllows() {
        Application app = RuntimeEnvironment.getApplication();
        String action = app.getPackageName() + ".andpermission.bridge";
        List<String> asked = new CopyOnWriteArrayList<>();
        IBridge bridge = (IBridge) Proxy.newProxyInstance(IBridge.class.getClassLoader(), new Class<?>[] {IBridge.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("requestPermission")) {
                        asked.addAll(Arrays.asList((String[]) args[1]));
                        shadowOf(app).grantPermissions((String[]) args[1]);
                        app.sendBroadcast(new Intent(action + "." + args[0]));
                    }
                    return null;
                });
        Binder service = new Binder();
        service.attachInterface(bridge, IBridge.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(app.getPackageName()),
                new ComponentName(app, "com.yanzhenjie.permission.bridge.BridgeService"), service);
        return asked;
    }

    /** A visitor rings the room from the door, which rings for {@code seconds}. */
    private static void ring(String doorId, int seconds) throws Exception {
        Request ring = new Request.Builder().url(BSHConfig.getServer() + "stub/door/call").post(new FormBody.Builder()
                .add("doorId", doorId).add("roomId", StandIn.ROOM_ID).add("ringSeconds", "" + seconds).build()).build();
        try (Response answer = new OkHttpClient().newCall(ring).execute()) {
            assertEquals(200, answer.code());
        }
    }

    /**
     * Waits until the phone service, which subscribes to the room's topic in the background after it connects,
     * gets what is published there: a door's ring sent before that would reach no one.
     */
    private static void awaitRoomTopic(JalneLixPhoneService service) throws Exception {
        String topic = "app/room_id/" + StandIn.ROOM_ID;
        AtomicBoolean heard = new AtomicBoolean();
        MqttPushControlInterface push = service.getMqttPushControlCenter();
        push.addMqttConnectionCallBack(new MqttPushControlInterface.MqttConnectionCallBack() {
            @Override public void connectionLost(Throwable cause) {}

            @Override public void messageArrived(String arrivedOn, MqttMessage message) {
                if (topic.equals(arrivedOn)) heard.set(true);
            }

            @Override public void deliverComplete(IMqttDeliveryToken token) {}
        });
        // a message without a command, which the service passes over
        StandIn.await(() -> {
            push.publish(topic, new MqttMessage("{}".getBytes()));
            return heard.get();
        });
    }
}
