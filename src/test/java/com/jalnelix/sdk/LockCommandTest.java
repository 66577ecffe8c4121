/*
 * Logs in to the SDK, then plays the lock with a plain MQTT client subscribed to its command
 * topic. The NFC view model sends "addNfc" until the client sees one, the client publishes a
 * success reply, and the listener registered with LockTopicManager must receive that reply's msg.
 * The test thread loops through send, wait and idling the main looper, and a deadline bounds the
 * loop. The finally block undoes each registration and closes the client so nothing outlives the
 * test.
 */
package com.jalnelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytebex.smarthome.ui.usermanager.nfc.NfcViewModel;
import com.jalnelix.mqtt.MqttCallbackControlCenter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import io.reactivex.subscribers.TestSubscriber;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A lock command over MQTT (mosquitto on 127.0.0.1:1883): the NFC screen's view model sends "addNfc" to the
 * lock's command topic through the SDK's phone service, and the lock's reply comes back to the registered
 * listener. The lock is played here by a plain MQTT client that answers in the lock protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class LockCommandTest {
    private static final String LOCK = "LOCKA1";

    @Test
    public void addNfcCommandGetsTheLocksReply() throws Exception {
        StandIn.logIn();
        TestSubscriber<Boolean> login = JalnelixSDKBusiness.getInstance()
                .loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, "").test();
        // Login is asynchronous, so the subscriber is polled until it holds a value or an error;
        // assertValue(true) then fails on either an error or false.
        StandIn.await(() -> login.valueCount() > 0 || login.errorCount() > 0);
        login.assertValue(true);

        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        // A fresh client id each run matters because an MQTT broker drops a connected client when
        // another connects with the same id.
        MqttClient lock = new MqttClient("tcp://127.0.0.1:1883", "lock-" + System.nanoTime(), new MemoryPersistence());
        lock.connect();
        // The subscription is made before any command is sent, because the broker does not keep
        // non-retained messages for later subscribers.
        lock.subscribe("/dlock/" + LOCK + "/ix-cmd", (topic, message) -> commands.add(new String(message.getPayload())));

        // A one-element array lets the anonymous listener hand the reply back, since it can
        // capture only effectively final locals.
        String[] added = new String[1];
        MqttCallbackControlCenter listener = new MqttCallbackControlCenter() {
            @Override public void onAddNfcSuccess(String params) {
                added[0] = params;
            }
        };
        LockTopicManager.instance().addMqttCallbackListener(listener);
        NfcViewModel nfc = new NfcViewModel();
        nfc.register(LOCK);
        JalneLixPhoneService service = Robolectric.buildService(JalneLixPhoneService.class).create().get();
        try {
            long end = System.currentTimeMillis() + 15000;
            String command = null;
            // The service connects in the background: the command goes out once it is connected.
            while (added[0] == null && System.currentTimeMillis() < end) {
                // The command is sent again each round until the lock sees one; each round waits
                // up to 500 ms for it.
                nfc.startEnterNfc(LOCK, "card-uuid", StandIn.MOBILE);
                String sent = commands.poll(500, TimeUnit.MILLISECONDS);
                if (sent != null) {
                    command = sent;
                    // The reply's msg "nfc-7" is what onAddNfcSuccess must pass on as its params.
                    lock.publish("/dlock/" + LOCK + "/ix-cmd/reply", new MqttMessage(
                            "{\"sourceType\":\"device\",\"cmd\":\"addNfc\",\"code\":0,\"msg\":\"nfc-7\"}".getBytes()));
                }
                // The loop sleeps and idles at most five times and stops early once the callback
                // has fired; with the 500 ms poll, a round takes about 1 s of real time, so
                // roughly 15 rounds fit before the deadline.
                for (int i = 0; i < 5 && added[0] == null; i++) {
                    Thread.sleep(100);
                    AppRunner.idle(100);
                }
            }
            assertTrue("the lock got no command", command != null);
            JSONObject json = new JSONObject(command);
            assertEquals("addNfc", json.getString("cmd"));
            // The uuid carries the id given to startEnterNfc, not the phone number.
            assertEquals("card-uuid", json.getJSONObject("input").getJSONObject("user").getString("uuid"));
            assertEquals("nfc-7", added[0]);
        } finally {
            // This runs even when an assertion fails, and each step undoes one set-up step.
            service.onDestroy();
            LockTopicManager.instance().removeMqttCallbackListener(listener);
            nfc.unRegister(LOCK);
            lock.disconnect();
            lock.close();
        }
    }
}
