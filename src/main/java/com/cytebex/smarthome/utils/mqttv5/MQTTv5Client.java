/*
 * Wraps an asynchronous MQTT v5 client for the app, building a client ID and credentials, then
 * tracking connection state and a list of subscribed topics. The constructor sets the options, and
 * connect creates the underlying client once and attaches InternalCallback. Paho's callbacks keep
 * isConnected in step and forward events to the caller's MQTTCallback. setSubscriptions compares
 * the wanted topics with effectiveSubscriptions under a shared lock, and InternalCallback replays
 * that list after an automatic reconnect. Subscribe, unsubscribe and publish do nothing unless a
 * client exists and isConnected is true.
 */
package com.cytebex.smarthome.utils.mqttv5;

import android.content.Context;
import android.util.Log;

import com.cytebex.smarthome.utils.KeychainManager;
import com.cytebex.smarthome.utils.RandomNumberGenerator;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttActionListener;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;

public class MQTTv5Client {
    private static final String TAG = "MQTTv5Client";

    /**
     * Receives connection, auth, message and delivery events forwarded by InternalCallback; each
     * forward is skipped when this is null.
     */
    private MQTTCallback mqttCallback;

    private String serverUri;
    private Context context;
    private String clientId;

    private MqttAsyncClient mqttClient;
    private MqttConnectionOptions options;
    private ArrayList<String> subscriptions;
    private ArrayList<String> effectiveSubscriptions; // The unsubscribed topics are removed automatically.
    /**
     * Guards effectiveSubscriptions across the caller's thread and Paho's callback threads; being
     * reentrant, connectComplete can hold it while calling setSubscriptions.
     */
    private ReentrantLock lock;

    /**
     * Set true by a successful connect or connectComplete, and false by a failed connect, by the
     * disconnected callback and by both disconnect paths; every operation checks it first.
     */
    private boolean isConnected = false;

    public MQTTv5Client(Context context, String serverUri, String username, MQTTCallback mqttCallback) {
        this.context = context;
        this.serverUri = serverUri;
        this.mqttCallback = mqttCallback;

        KeychainManager mKeychainManager = KeychainManager.getInstance(context);

        // Fetch the random number from the keychain.
        int clientIdRadom = mKeychainManager.getInt("mqtt_client_no");
        // A stored number is kept only if it has five digits (10000 to 99999). Anything else is
        // replaced and saved, so the same device keeps the same suffix across launches.
        if (clientIdRadom < 10000 || clientIdRadom > 99999) {
            // Generate a random number using a custom class.
            int randomNumber = RandomNumberGenerator.generateRandomNumber();
            mKeychainManager.putInt("mqtt_client_no", randomNumber);
            clientIdRadom = randomNumber;
        }
        Log.d(TAG, "MQTTv5Client: clientIdRadom " + clientIdRadom);

        // With username "bob" and stored number 12345 the ID is "phone-bob-12345". Without a
        // username a fresh UUID is used, so that client ID changes on every construction.
        if (username != null) {
            clientId = "phone" + "-" + username + "-" + clientIdRadom;
        } else {
            clientId = UUID.randomUUID().toString();
        }
        effectiveSubscriptions = new ArrayList<>();
        lock = new ReentrantLock();
        // Options must exist before setCredentials writes the user name and password into them.
        initOptions();
        setCredentials(username);
    }

    private void initOptions() {
        options = new MqttConnectionOptions();
        options.setAutomaticReconnect(true);
        // Clean start off, with a session expiry of 604800 seconds, asks the broker to keep the
        // session and its subscriptions for a week across disconnects.
        options.setCleanStart(false);
        options.setSessionExpiryInterval(7 * 24 * 60 * 60L); // 7 days
        options.setConnectionTimeout(60); // 60 seconds
        options.setKeepAliveInterval(60); // 60 seconds
        options.setMaxReconnectDelay(60000); // 60 seconds
        options.setAutomaticReconnectDelay(1, 120); // 1 seconds - 120 seconds
    }

    /**
     * For username "bob" the broker user is "appuser@bob". The password is the string from
     * MD5Util.md5Hex over that user name plus a fixed suffix, sent as bytes.
     */
    private void setCredentials(String username) {
        String userName = "appuser" + "@" + username;
        String password = MD5Util.md5Hex(userName + "YOUR_MQTT_PASSWORD_SALT");

        options.setUserName(userName);
        options.setPassword(password.getBytes());
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and removals,
     * including those made by failure callbacks.
     */
    public ArrayList<String> getSubscriptions() {
        return effectiveSubscriptions;
    }

    /**
     * Changes nothing while disconnected. With effectiveSubscriptions [a, b] and a new list [b,
     * c], topic a is unsubscribed and removed, c is added and subscribed at QoS 2, and b is left
     * alone.
     */
    public void setSubscriptions(ArrayList<String> subscriptions) {
        if (isConnected) {
            lock.lock();
            // The snapshot lets the loop remove from effectiveSubscriptions while iterating, and
            // lets the second loop tell new topics from existing ones.
            ArrayList<String> oldSubscriptions = (ArrayList<String>) effectiveSubscriptions.clone();
            for (String topic : oldSubscriptions) {
                if (subscriptions.contains(topic)) {
                    continue;
                } else {
                    unsubscribe(topic);
                    effectiveSubscriptions.remove(topic);
                }
            }
            for (String topic : subscriptions) {
                if (oldSubscriptions.contains(topic)) {
                    continue;
                } else {
                    // The topic is added before the broker answers, so it counts as subscribed at
                    // once. A later failure removes it again.
                    effectiveSubscriptions.add(topic);
                    subscribe(topic, 2, new XPGMqttActionListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(MqttException exception) {
                            // Runs on a Paho thread after the SUBACK or an error, so it takes the
                            // lock itself before changing the shared list.
                            lock.lock();
                            try {
                                effectiveSubscriptions.remove(topic);
                            } finally {
                                lock.unlock();
                            }
                        }
                    });
                }
            }
            lock.unlock();
        }
    }

    /**
     * The will is stored only in options, which are passed to the broker on the next connect. It
     * has no effect on a connection that is already open.
     */
    public void setLastWill(String topic, String payload, int qos, boolean retained) {
        byte[] byteArray = payload.getBytes();
        MqttMessage lwtMessage = new MqttMessage(byteArray, qos, retained, null);
        options.setWill(topic, lwtMessage);
    }

    /**
     * Reuses the existing client if one exists, so a client closed by disconnect is rebuilt here.
     * A call while already connected does nothing and calls no listener.
     */
    public void connect(XPGMqttActionListener listener) {
        try {
            if (mqttClient == null) {
                // Built with the fixed clientId, which, together with clean start off, lets the
                // broker match this client to its stored session.
                mqttClient = new MqttAsyncClient(serverUri, clientId, null);
                mqttClient.setCallback(new InternalCallback());
            }
            if (!isConnected) {
                IMqttToken token = mqttClient.connect(options, null, new MqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        isConnected = true;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        isConnected = false;
                        if (listener != null) {
                            listener.onFailure((MqttException) exception);
                        }
                    }
                });
            }
        } catch (MqttException e) {
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }

    /**
     * Hands the work to a new thread because the private overload blocks on waitForCompletion.
     */
    public void disconnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                disconnect(null);
            }
        }).start();
    }

    /**
     * Whether disconnecting succeeds or fails, the finally block closes the client, clears the
     * reference and marks it disconnected, so the next connect starts with a new client.
     */
    private void disconnect(XPGMqttActionListener listener) {
        if (mqttClient != null && isConnected) {
            try {
                IMqttToken token = mqttClient.disconnect(null, new MqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        isConnected = false;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        if (listener != null) {
                            listener.onFailure((MqttException) exception);
                        }
                    }
                });
                token.waitForCompletion();
            } catch (MqttException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            } finally {
                try {
                    mqttClient.close(true);
                    mqttClient = null;
                    isConnected = false;
                } catch (MqttException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Unlike disconnect, runs on the caller's thread and does not wait for a clean DISCONNECT.
     * Errors from either step are only printed, and the client is still cleared.
     */
    public void disconnectForcibly() {
        if (mqttClient != null && isConnected) {
            try {
                mqttClient.disconnectForcibly();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            try {
                mqttClient.close(true);
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mqttClient = null;
            isConnected = false;
        }
    }

    private void subscribe(String topic, int qos) {
        subscribe(topic, qos, null);
    }

    /**
     * The action callback is attached after subscribe returns the token, and it reports to the
     * optional listener. A call made while disconnected produces no callback at all.
     */
    private void subscribe(String topic, int qos, XPGMqttActionListener listener) {
        if (mqttClient != null && isConnected) {
            try {
                IMqttToken token = mqttClient.subscribe(topic, qos);
                token.setActionCallback(new MqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        int[] reasonCodes = asyncActionToken.getReasonCodes();
                        // In MQTT v5 a SUBACK reason code of 0x80 or above means the broker
                        // refused the subscription. Only the first code is checked because a
                        // single topic is subscribed, and a refusal is reported as onFailure even
                        // though the token itself completed.
                        if (reasonCodes != null && reasonCodes.length > 0 && reasonCodes[0] >= 0x80) {
                            if (listener != null) {
                                listener.onFailure(new MqttException(reasonCodes[0]));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        if (listener != null) {
                            listener.onFailure((MqttException) exception);
                        }
                    }
                });
            } catch (MqttException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        }
    }

    private void unsubscribe(String topic) {
        unsubscribe(topic, null);
    }

    private void unsubscribe(String topic, XPGMqttActionListener listener) {
        if (mqttClient != null && isConnected) {
            try {
                IMqttToken token = mqttClient.unsubscribe(topic);
                token.setActionCallback(new MqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        if (listener != null) {
                            listener.onFailure((MqttException) exception);
                        }
                    }
                });
            } catch (MqttException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        }
    }

    public void publish(String topic, String payload, int qos) {
        publish(topic, payload, qos, null);
    }

    /**
     * Sends a non-retained message at the given QoS. When not connected the call returns without
     * calling the listener.
     */
    public void publish(String topic, String payload, int qos, XPGMqttActionListener listener) {
        if (mqttClient != null && isConnected) {
            try {
                MqttMessage message = new MqttMessage(payload.getBytes(), qos, false, null);
                IMqttToken token = mqttClient.publish(topic, message);
                token.setActionCallback(new MqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        if (listener != null) {
                            listener.onFailure((MqttException) exception);
                        }
                    }
                });
            } catch (MqttException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Receives Paho's events on its threads, updates isConnected, and forwards each event to
     * mqttCallback when one is set.
     */
    private class InternalCallback implements MqttCallback {
        @Override
        public void disconnected(MqttDisconnectResponse disconnectResponse) {
            isConnected = false;
            if (mqttCallback != null) {
                mqttCallback.onDisconnect(disconnectResponse);
            }
        }

        @Override
        public void mqttErrorOccurred(MqttException exception) {
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The QoS is overwritten on the received message before its string form is passed on
            // as the payload text.
            message.setQos(1);
            if (mqttCallback != null) {
                mqttCallback.onMessageReceived(topic, message.toString());
            }
        }

        @Override
        public void deliveryComplete(IMqttToken token) {
            if (mqttCallback != null) {
                // The message ID is turned into a string by concatenation, for example 7 becomes
                // "7".
                mqttCallback.onDeliveryComplete("" + token.getMessageId());
            }
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // Must be set before resubscribing, because setSubscriptions does nothing while
            // isConnected is false.
            isConnected = true;
            if (mqttCallback != null) {
                mqttCallback.onConnectComplete(reconnect, serverURI);
            }

            // Clearing the list first makes every previous topic count as new, so setSubscriptions
            // subscribes all of them again on the new connection.
            if (reconnect) { // resubscribe the topics
                lock.lock();
                try {
                    ArrayList<String> oldSubscriptions = (ArrayList<String>) effectiveSubscriptions.clone();
                    effectiveSubscriptions.clear();
                    setSubscriptions(oldSubscriptions);
                } finally {
                    lock.unlock();
                }
            }
        }

        @Override
        public void authPacketArrived(int reasonCode, MqttProperties properties) {
            // A reason code of 0 means success in MQTT v5, so only non-zero codes are reported as
            // an auth failure.
            if (mqttCallback != null && reasonCode != 0) {
                mqttCallback.onAuthFailure(reasonCode);
            }
        }
    }

    /**
     * Implemented by the caller to receive events from InternalCallback. Delivery completion is
     * reported with the message ID as a string.
     */
    public interface MQTTCallback {
        void onConnectComplete(boolean reconnect, String serverURI);

        void onAuthFailure(int reasonCode);

        void onDisconnect(MqttDisconnectResponse disconnectResponse);

        void onMessageReceived(String topic, String message);

        void onDeliveryComplete(String token);
    }

    /**
     * Reports the result of connect, subscribe and publish. onFailure may come either from an
     * exception thrown at once or from a failed asynchronous token.
     */
    public interface XPGMqttActionListener {
        void onSuccess();

        void onFailure(MqttException exception);
    }
}
