package com.cytebex.smarthome.ui.electroniclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.bean.DoorBean;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.jalnelix.sdk.LockTopicManager;
import com.jalnelix.sdk.core.IJalnelixAPIManager;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.SmartLockInfo;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;

/**
 * Test helper: a new user with one lock bound through the SDK (as the QR bind does), the SDK's phone service
 * connected to the broker, and the lock played by a plain MQTT client that collects the commands sent to it.
 * {@link #open()} opens the old lock screen from the lock's card on the dashboard, as a user does.
 */
public final class OldLock implements AutoCloseable {
    public final IJalnelixAPIManager api = JalnelixSDKBusiness.getInstance().getApi();
    public final String code = "PD" + System.nanoTime();
    public final DoorBean door = new DoorBean();
    private final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
    private MqttClient lockSide;
    private JalneLixPhoneService service;

    @SuppressWarnings("unchecked")
    public OldLock() throws Exception {
        SmartHomeUser.logInNew();
        call(back -> api.bindLockDevice(code, "Gate lock", "", "1", back));
        SmartLockInfo lock = ((List<SmartLockInfo>) call(back -> api.getLockList(back))).get(0);
        door.setDeviceId(lock.getDeviceId());
        door.setDeviceName(lock.getDeviceName());

        lockSide = new MqttClient("tcp://127.0.0.1:1883", "lock-" + System.nanoTime(), new MemoryPersistence());
        lockSide.connect();
        for (String topic : new String[] {"/dlock/" + code + "/cmd", "/dlock/" + code + "/ix-cmd"}) {
            lockSide.subscribe(topic, (t, message) -> commands.add(new String(message.getPayload())));
        }
        service = Robolectric.buildService(JalneLixPhoneService.class).create().get();
        // The phone service connects in the background: wait until something it sends reaches the lock.
        StandIn.await(() -> {
            LockTopicManager.instance().publishMqttMessage("/dlock/" + code + "/cmd", "{}");
            try {
                return commands.poll(200, TimeUnit.MILLISECONDS) != null;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public Activity open() throws Exception {
        MainFragment dashboard = SmartHomeUser.openDashboard();
        View card = SmartHomeUser.card(dashboard, door.getDeviceName());
        SmartHomeUser.nextTap();
        card.performClick();
        Intent opened = shadowOf(dashboard.requireActivity()).getNextStartedActivity();
        assertEquals(ElectronicLockActivity.class.getName(), opened.getComponent().getClassName());
        Activity lockScreen = AppRunner.start(opened);
        SmartHomeUser.nextTap();
        return lockScreen;
    }

    /**
     * The old lock screen's four function rows, once the first reads the lock's count of {@code users} and the
     * rows have settled: each count the server answers replaces the first row's view with a new one.
     */
    public static ViewGroup functions(Activity lockScreen, int users) throws Exception {
        ViewGroup functions = lockScreen.findViewById(R.id.rv_function_list);
        String count = users + lockScreen.getString(R.string.lock_user_count_title);
        StandIn.await(() -> functions.getChildCount() == 4 && AppRunner.visibleTexts(functions.getChildAt(0)).contains(count));
        AppRunner.idle(1000);
        return functions;
    }

    /** From the old lock screen, opens the lock's users (the first function) and the only user's detail. */
    public Activity openFirstUserDetail() throws Exception {
        Activity lockScreen = open();
        functions(lockScreen, 1).getChildAt(0).performClick();
        Activity users = AppRunner.start(shadowOf(lockScreen).getNextStartedActivity());
        ViewGroup rows = users.findViewById(R.id.rv_user_list);
        StandIn.await(() -> rows.getChildCount() == 1);
        SmartHomeUser.nextTap();
        rows.getChildAt(0).performClick();
        return AppRunner.start(shadowOf(users).getNextStartedActivity());
    }

    /** The next command the lock got (up to 10 s, running the main looper), or null. */
    public String nextCommand() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            String command = commands.poll(100, TimeUnit.MILLISECONDS);
            if (command != null && !command.equals("{}")) return command;
            AppRunner.idle(50);
        }
        return null;
    }

    /** Plays the lock's reply on its reply topic. */
    public void reply(String topic, String payload) throws Exception {
        lockSide.publish(topic, payload.getBytes(), 1, false);
    }

    @Override
    public void close() throws Exception {
        // The lock screens a test leaves open are never paused: drop their listeners, or they would take the
        // next test's lock replies (and show its hints first).
        LockTopicManager.instance().getMqttCallbackListener().clear();
        service.onDestroy();
        lockSide.disconnect();
        lockSide.close();
    }

    /** Runs one lock call of the SDK and returns its answer; a failure fails the test. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object call(Consumer<JalnelixAPICallBack> request) throws Exception {
        Object[] got = new Object[1];
        request.accept(new JalnelixAPICallBack<Object>() {
            @Override public void onResponse(Object answer) {
                got[0] = answer == null ? "" : answer;
            }

            @Override public void onFailure(CustomerThrowable e) {
                got[0] = new AssertionError("lock call failed: " + e.getMessage());
            }
        });
        StandIn.await(() -> got[0] != null);
        if (got[0] instanceof AssertionError) throw (AssertionError) got[0];
        return got[0];
    }
}
