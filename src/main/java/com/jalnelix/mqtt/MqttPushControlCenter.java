/*
 * Builds a Paho MQTT async client from the broker host, port and SIP number in the login answer,
 * and receives all of that client's events itself. connect() schedules connection attempts on a
 * daemon Timer, and a failed attempt schedules another 5 s later. Each completed connect
 * subscribes the topics held by TopicManager and LockTopicManager, while publish and subscribe
 * calls made while offline are dropped. Arriving messages, lost connections and delivery acks are
 * passed to each registered callback. onDestroy sets a flag that stops further connects, then
 * disconnects and closes the client.
 */
package com.jalnelix.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.LockTopicManager;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.TopicManager;
import com.jalnelix.sdk.modelv2.LoginInfo;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MQTT link of the SDK on the Paho v3 client. The broker is the one of the login answer
 * (LoginInfo.sdkInfo mqttHost and mqttPort); the client id is the user's SIP number with a random
 * suffix. Pushes are handed to the connection callbacks; messages go with QoS 1.
 */
public class MqttPushControlCenter implements MqttPushControlInterface, MqttCallbackExtended {
    /**
     * Also names the timer thread created in connect().
     */
    private static final String TAG = "MqttPushControlCenter";
    /**
     * MQTT QoS 1 is at-least-once delivery; it is used for every publish and for each subscribed
     * topic.
     */
    private static final int QOS = 1;

    /**
     * Paho calls back on its own thread while callers add or remove entries; copy-on-write
     * iteration walks a snapshot, so this needs no lock and cannot throw
     * ConcurrentModificationException.
     */
    private final List<MqttConnectionCallBack> mCallBacks = new CopyOnWriteArrayList<>();
    /**
     * Set only by the factory, which returns null rather than a center whose client failed to
     * build.
     */
    private MqttAsyncClient mClient;
    private Timer mTimer;
    /**
     * Read without the lock by doConnect on the timer thread and by the failure listener on a Paho
     * thread, so the write in onDestroy has to be visible to them.
     */
    private volatile boolean mDestroyed;

    private MqttPushControlCenter() {
    }

    /**
     * Returns null when the login answer holds no broker.
     */
    public static MqttPushControlInterface createMqttPushCenter(Context context) {
        LoginInfo.SipInfoData info = SipInfoManager.getInstance().getLoginInfo().getSdkInfo();
        if (info == null || TextUtils.isEmpty(info.mqttHost)) {
            DLog.e(TAG, "no mqtt broker in the login info");
            return null;
        }
        MqttPushControlCenter center = new MqttPushControlCenter();
        String serverUri = "tcp://" + info.mqttHost + ":" + (TextUtils.isEmpty(info.mqttPort) ? "1883" : info.mqttPort);
        // The nanoTime suffix gives each created client a distinct id, e.g. "1001_<nanos>", or
        // "app_<nanos>" with no SIP number; MQTT brokers disconnect an existing client when
        // another connects with the same id.
        String clientId = (TextUtils.isEmpty(info.sipNo) ? "app" : info.sipNo) + "_" + System.nanoTime();
        try {
            // In-flight QoS 1 state is kept in memory only, so it does not outlive the process.
            center.mClient = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
            center.mClient.setCallback(center);
        } catch (MqttException e) {
            // Yields null like the missing-broker case, so callers must null-check the result.
            DLog.e(TAG, "create client failed: " + e);
            return null;
        }
        return center;
    }

    @Override
    public synchronized void connect(long delayMillis) {
        if (mDestroyed) return;
        if (mTimer == null) mTimer = new Timer(TAG, true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                doConnect();
            }
        }, Math.max(0, delayMillis));
    }

    private void doConnect() {
        // Stops repeated connect() calls from starting a second connect on a live client, and
        // stops queued tasks after onDestroy.
        if (mDestroyed || mClient.isConnected()) return;
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        // With a clean session the broker drops subscriptions on disconnect, which is why
        // connectComplete subscribes everything again on each connect.
        options.setCleanSession(true);
        options.setKeepAliveInterval(60);
        try {
            mClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    DLog.d(TAG, "connected");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    DLog.e(TAG, "connect failed: " + exception);
                    // Retries 5000 ms later through the timer; this repeats until an attempt
                    // succeeds or onDestroy sets mDestroyed.
                    connect(5000);
                }
            });
        } catch (MqttException e) {
            DLog.e(TAG, "connect failed: " + e);
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        List<String> topics = new ArrayList<>();
        for (String topic : TopicManager.instance().getTopics()) topics.add(topic);
        for (String topic : LockTopicManager.instance().getTopics()) topics.add(topic);
        subscribeAndUnsubscribeTopic(topics.toArray(new String[0]), null);
    }

    @Override
    public void publish(String topic, MqttMessage message) {
        if (mClient == null || !mClient.isConnected() || TextUtils.isEmpty(topic)) {
            DLog.e(TAG, "publish dropped, not connected: " + topic);
            return;
        }
        try {
            message.setQos(QOS);
            mClient.publish(topic, message);
        } catch (MqttException e) {
            DLog.e(TAG, "publish failed: " + e);
        }
    }

    @Override
    public void subscribeAndUnsubscribeTopic(String[] subscribeTopics, String[] unsubscribeTopics) {
        if (mClient == null || !mClient.isConnected()) {
            // Subscribed from the topic managers on the next connect.
            return;
        }
        try {
            if (subscribeTopics != null && subscribeTopics.length > 0) {
                // One QoS entry per topic, all 1, e.g. three topics give {1,1,1}.
                int[] qos = new int[subscribeTopics.length];
                for (int i = 0; i < qos.length; i++) qos[i] = QOS;
                // If subscribe throws, the unsubscribe below is skipped as well, because both
                // share this try block.
                mClient.subscribe(subscribeTopics, qos);
            }
            if (unsubscribeTopics != null && unsubscribeTopics.length > 0) {
                mClient.unsubscribe(unsubscribeTopics);
            }
        } catch (MqttException e) {
            DLog.e(TAG, "subscribe failed: " + e);
        }
    }

    @Override
    public void addMqttConnectionCallBack(MqttConnectionCallBack callBack) {
        // Duplicates are ignored by equals(), so a callback is notified at most once per event.
        if (!mCallBacks.contains(callBack)) mCallBacks.add(callBack);
    }

    @Override
    public void removeMqttConnectionCallBack(MqttConnectionCallBack callBack) {
        mCallBacks.remove(callBack);
    }

    @Override
    public synchronized void onDestroy() {
        // Set first, so pending timer tasks and failure retries return early instead of
        // reconnecting.
        mDestroyed = true;
        mCallBacks.clear();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            // Waits at most 2000 ms for the disconnect before closing.
            if (mClient.isConnected()) mClient.disconnect().waitForCompletion(2000);
        } catch (MqttException e) {
            DLog.e(TAG, "disconnect failed: " + e);
        }
        try {
            mClient.close();
        } catch (MqttException e) {
            DLog.e(TAG, "close failed: " + e);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        for (MqttConnectionCallBack callBack : mCallBacks) callBack.connectionLost(cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // A callback's exception propagates out to Paho, which shuts the client down when
        // messageArrived throws, and later callbacks in the list are skipped.
        for (MqttConnectionCallBack callBack : mCallBacks) callBack.messageArrived(topic, message);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        for (MqttConnectionCallBack callBack : mCallBacks) callBack.deliverComplete(token);
    }
}
