/*
 * Keeps one process-wide MQTT v5 session for the smart-lock app and turns incoming messages into
 * in-process broadcasts or a full-screen video-call screen. startMqtt or reConnect builds an
 * MQTTv5Client and connects it. Failed connects retry with exponential backoff on the main looper,
 * and a successful connect subscribes to the accumulated topic list. Each incoming message passes
 * through handleMessage: status topics become heartbeat broadcasts, and other messages are parsed
 * as MessageBean, dropped if their serial number was seen in the last 60 seconds or if they have
 * expired, and then dispatched by command. The atomic flags isConnecting and isConnected are
 * shared by the public methods, the client callback and the retry path; they gate new connections
 * and publishing, and decide whether a topic change is pushed now or held until the next connect.
 */
package com.cytebex.smarthome.LockMqttManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.TextUtils;
import com.cytebex.smarthome.bean.DeviceStatusBean;
import com.cytebex.smarthome.bean.DoorBean;
import com.cytebex.smarthome.bean.MessageBean;
import com.cytebex.smarthome.bean.MessageInput;
import com.cytebex.smarthome.ui.electroniclock.FullScreenVideoActivity;
import com.cytebex.smarthome.utils.ContextHolder;
import com.cytebex.smarthome.utils.mqttv5.MQTTv5Client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.common.MqttException;

import timber.log.Timber;

public class LockMqttManager {
    private static final String TAG = "LockMqttManager";
    /**
     * The static initializer calls getInstance, so the single instance is built when the class is
     * initialized, with whatever ContextHolder.context holds at that moment; later calls return
     * the same object through the double-checked lock.
     */
    private static volatile LockMqttManager mqttManager = getInstance();

    /**
     * Volatile because startMqtt, reConnect and disconnect replace it while callbacks and the
     * retry handler read it; null means there is no client to call.
     */
    private volatile MQTTv5Client mqttTv5Client;
    private final Context context;

    private final List<String> appBaseTopics = new CopyOnWriteArrayList<>(); // 基础topic列表，不会被频繁修改
    /**
     * Full subscription list: the base topics plus any added later. Each change sends the whole
     * list to the client, and disconnect does not clear it, so a later connect resubscribes to
     * everything still here.
     */
    private final List<String> topics = new CopyOnWriteArrayList<>();
    /**
     * Saved by startMqtt so that reConnect can build a new client with the same broker address and
     * client id.
     */
    private String urlString = "";
    private String userId = "";

    // 消息去重和状态管理
    private final ConcurrentHashMap<String, Long> processedMessages = new ConcurrentHashMap<>();
    /**
     * Blocks overlapping connect attempts: set before connecting, then cleared by success,
     * failure, disconnect or auth failure.
     */
    private final AtomicBoolean isConnecting = new AtomicBoolean(false);
    private final AtomicBoolean isConnected = new AtomicBoolean(false);
    /**
     * Counts consecutive failed connects since the last success; it sets the backoff delay and the
     * give-up limit.
     */
    private final AtomicInteger reconnectAttempts = new AtomicInteger(0);

    // 常量定义
    public static final String MESSAGE_CMD_CALL = "makeCall";
    public static final String MESSAGE_CMD_HANG_UP = "HangUp";
    public static final String MESSAGE_CMD_OPEN_DOOR = "openDoor";
    public static final String MESSAGE_CMD_APPLY = "Apply";
    public static final String MESSAGE_CMD_APPLYRESULT = "ApplyResult";
    public static final String MESSAGE_CMD_LOGOUT = "Logout";
    public static final String MESSAGE_CMD_WAKEUP_BUSY = "wakeupBusy";
    public static final String MESSAGE_CMD_WAKEUP = "lockWakeup";
    /**
     * Dedup window for processedMessages; after each handled message, entries older than this are
     * pruned.
     */
    private static final long MESSAGE_PROCESS_TIMEOUT = 60 * 1000L; // 60秒消息处理超时
    private static final int MAX_RECONNECT_ATTEMPTS = 5;
    private static final long RECONNECT_DELAY_BASE = 2000L; // 基础重连延迟2秒

    /**
     * Bound to the main looper, so scheduled reconnect attempts run on the UI thread; disconnect
     * removes every pending one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // MQTT回调实现
    private MQTTv5Client.MQTTCallback mqttCallback = new MQTTv5Client.MQTTCallback() {
        @Override
        public void onMessageReceived(String topic, String message) {
            Timber.tag(TAG).v("Message arrived - Topic: %s, message: %s", topic, message);
            LockMqttManager.this.handleMessage(topic, message);
        }

        @Override
        public void onDeliveryComplete(String token) {
            Timber.tag(TAG).v("Delivery complete: %s", token);
        }

        @Override
        public void onConnectComplete(boolean reconnect, String serverUri) {
            Timber.tag(TAG).i("Connection complete - Reconnect: %b, Server: %s", reconnect, serverUri);
            // Also fires for reconnects made inside the client, so the flags and retry counter are
            // reset here as well as in handleConnectionSuccess.
            isConnected.set(true);
            isConnecting.set(false);
            reconnectAttempts.set(0); // 连接成功后重置重连计数
        }

        @Override
        public void onDisconnect(MqttDisconnectResponse disconnectResponse) {
            Timber.tag(TAG).w("Disconnected: %s", disconnectResponse);
            // Clearing both flags lets startMqtt or reConnect begin a fresh connection; nothing
            // here schedules a retry.
            isConnected.set(false);
            isConnecting.set(false);
        }

        @Override
        public void onAuthFailure(int reasonCode) {
            Timber.tag(TAG).e("Authentication failed with code: %d", reasonCode);
            isConnected.set(false);
            isConnecting.set(false);
        }
    };

    /**
     * The context is used to build the client, send local broadcasts and start the video activity.
     */
    private LockMqttManager(Context context) {
        this.context = context;
    }

    public static LockMqttManager getInstance() {
        if (mqttManager == null) {
            synchronized (LockMqttManager.class) {
                if (mqttManager == null) {
                    mqttManager = new LockMqttManager(ContextHolder.context);
                }
            }
        }
        return mqttManager;
    }

    public void handleMessage(String topic, String message) {
        Timber.tag(TAG).d("Received MQTT message - Topic: [%s], Message: [%s]", topic, message);
        // 消息验证
        if (TextUtils.isEmpty(message)) {
            Timber.tag(TAG).w("Empty message received, ignoring");
            return;
        }
        // A return inside this try still runs the finally block, so pruning happens after every
        // message except the empty one rejected above.
        try {
            // 处理设备状态消息
            if (topic.endsWith("/status/post")) {
                // Status topics are routed before any MessageBean parsing. For example,
                // "x/y/status/post" goes here and skips dedup and expiry entirely.
                handleDeviceStatusMessage(message, topic);
                return;
            }

            // 解析消息
            MessageBean messageBean = GsonUtils.fromJson(message, MessageBean.class);
            // A JSON result of null is dropped without dedup. A parse exception would instead land
            // in the catch below.
            if (messageBean == null) {
                Timber.tag(TAG).w("Failed to parse message: %s", message);
                return;
            }
            // 消息去重
            if (!shouldProcessMessage(messageBean)) {
                return;
            }

            // 检查消息是否已过期
            if (isMessageExpired(messageBean)) {
                // Dedup runs before this check, so an expired message's serial is still recorded,
                // and a copy arriving within the window is dropped as a duplicate.
                Timber.tag(TAG).d("Message expired: %s", messageBean.getSn());
                return;
            }
            // 处理消息
            processMessageByCommand(messageBean, message);

        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error handling message: %s", message);
        } finally {
            cleanupProcessedMessages();
        }
    }

    /**
     * 处理设备状态消息
     */
    private void handleDeviceStatusMessage(String message, String topic) {
        try {
            DeviceStatusBean messageBean = GsonUtils.fromJson(message, DeviceStatusBean.class);
            // A status of -100 is never broadcast; every other value goes out on the heartbeat
            // action together with its topic.
            if (messageBean != null && messageBean.getStatus() != -100){
                broadcastStory(messageBean.getStatus(), topic);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error handling device status message");
        }
    }

    /**
     * 检查是否应该处理该消息（去重逻辑）
     */
    private boolean shouldProcessMessage(MessageBean messageBean) {
        String sn = messageBean.getSn();
        // With no serial number there is no key to dedup on, so such messages are always
        // processed, even when repeated.
        if (TextUtils.isEmpty(sn)) {
            return true; // 没有序列号的消息不进行去重
        }

        // putIfAbsent is atomic, so if two threads deliver the same serial, only the first sees
        // null and proceeds. The stored value is elapsedRealtime, which is unaffected by
        // wall-clock changes.
        Long previousTime = processedMessages.putIfAbsent(sn, SystemClock.elapsedRealtime());
        if (previousTime != null) {
            Timber.tag(TAG).d("Message already processed: %s", sn);
            return false;
        }
        return true;
    }

    /**
     * 检查消息是否已过期
     */
    private boolean isMessageExpired(MessageBean messageBean) {
        // Compares the wall clock with the message's expiry value: with expiredAt 1000 and
        // currentTimeMillis 1001, the message is dropped; at exactly 1000 it is kept.
        return System.currentTimeMillis() > messageBean.getExpiredAt();
    }

    /**
     * 根据命令处理消息
     */
    private void processMessageByCommand(MessageBean messageBean, String message) {
        String cmd = messageBean.getCmd();
        // Messages without a command are dropped before the input check and the switch.
        if (TextUtils.isEmpty(cmd)) {
            Timber.tag(TAG).w("Message has no command: %s", messageBean.getSn());
            return;
        }

        MessageInput input = messageBean.getInput();
        // Input is required for every command, including those that use only the serial number and
        // source device code.
        if (input == null) {
            Timber.tag(TAG).w("Message has no input: %s", messageBean.getSn());
            return;
        }

        switch (cmd) {
            case MESSAGE_CMD_CALL:
                handleCallCommand(messageBean, message);
                break;

            case MESSAGE_CMD_HANG_UP:
                // HangUp, openDoor, wakeupBusy and lockWakeup all go out on the same action;
                // receivers tell them apart by the "session" extra, which carries the command
                // string.
                broadcastStory(MESSAGE_CMD_HANG_UP, messageBean.getSn(), input.getSourceDeviceCode());
                break;

            case MESSAGE_CMD_OPEN_DOOR:
                broadcastStory(MESSAGE_CMD_OPEN_DOOR, messageBean.getSn(), input.getSourceDeviceCode());
                break;

            case MESSAGE_CMD_APPLY:
                // A null applicationId is sent as an empty string instead of "null".
                broadcastApply(input.getApplicationId() != null ? String.valueOf(input.getApplicationId()) : "",
                        input.getTitle(), input.getContent());
                break;

            case MESSAGE_CMD_APPLYRESULT:
                broadcastApplyResult(input.getHomeId(), input.getHomeName(), input.getStatus());
                break;

            case MESSAGE_CMD_LOGOUT:
                String loginGuid = input.getSourceDeviceCode();
                String logoutMsg = input.getContent();
                // The logout broadcast is sent only when the message's source device differs from
                // this device. If the source code is null, equals returns false, so the logout is
                // sent.
                String deviceId = BSHConfig.getDeviceGuid();
                if (TextUtils.isEmpty(logoutMsg)) {
                    // Fallback text, used when the message carries no content of its own.
                    logoutMsg = "Your account was signed in on another device";
                }
                if (!deviceId.equals(loginGuid)) {
                    sendLogoutCast(logoutMsg);
                }
                break;

            case MESSAGE_CMD_WAKEUP_BUSY:
                broadcastStory(MESSAGE_CMD_WAKEUP_BUSY, messageBean.getSn(), input.getSourceDeviceCode());
                break;

            case MESSAGE_CMD_WAKEUP:
                broadcastStory(MESSAGE_CMD_WAKEUP, messageBean.getSn(), input.getSourceDeviceCode());
                break;

            default:
                // Unknown commands are only logged; their serial stays recorded, so repeats within
                // the window are ignored.
                Timber.tag(TAG).w("Unknown command: %s", cmd);
                break;
        }
    }

    /**
     * 处理呼叫命令
     */
    private void handleCallCommand(MessageBean messageBean, String message) {
        try {
            if (messageBean.getInput() == null) {
                Timber.tag(TAG).e("Invalid call message format");
                return;
            }
            // Exceptions while building the data or starting the activity are logged here, so one
            // bad call message does not reach handleMessage's catch.
            DoorBean doorData = createDoorBeanFromCall(messageBean);
            // The message's waitTimeOut is handed to the activity as its auto-hang-up duration.
            int autoHangupTime = messageBean.getInput().getWaitTimeOut();
            // 启动视频通话界面
            launchVideoActivity(doorData, autoHangupTime);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error handling call command");
        }
    }

    /**
     * 从消息创建DoorBean对象
     */
    private DoorBean createDoorBeanFromCall(MessageBean messageBean) {
        DoorBean doorData = new DoorBean();
        doorData.setVideocall(true);
        doorData.setSn(messageBean.getSn());
        doorData.setDeviceCode(messageBean.getInput().getSourceDeviceCode());
        doorData.setDeviceId(messageBean.getInput().getSourceDeviceId());
        doorData.setVideoCallSnapshot(messageBean.getInput().getSourceImg());

        // 设置报警类型
        String alarmType = messageBean.getInput().getAlarmType();
        // The alarm type is set only when non-empty, so DoorBean keeps its own default otherwise.
        if (!TextUtils.isEmpty(alarmType)) {
            doorData.setAlarmType(alarmType);
        }

        // 设置P2P相关参数
        if (messageBean.getInput().getP2plicense() != null) {
            // The four P2P connection fields are copied only when the license object is present;
            // otherwise they keep DoorBean's defaults.
            doorData.setIapiLicense(messageBean.getInput().getP2plicense().getApLicense());
            doorData.setIdid(messageBean.getInput().getP2plicense().getDid());
            doorData.setIinitString(messageBean.getInput().getP2plicense().getInitialString());
            doorData.setIKey(messageBean.getInput().getP2plicense().getCsKey());
        }

        return doorData;
    }

    /**
     * 启动视频通话Activity
     */
    private void launchVideoActivity(DoorBean doorData, int autoHangupTime) {
        // 检查是否已经有视频通话界面打开
        if (FullScreenVideoActivity.Companion.canCreateVideo()) {
            // Nothing is started when canCreateVideo() returns true, so the call is dropped
            // without any broadcast.
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("door_data", doorData);
        // The receiving activity reads the door data and timeout through these keys, so renaming
        // either key cuts it off from that value.
        bundle.putInt("Lock_AutoHangupTimelong", autoHangupTime);

        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtras(bundle);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 清理过期的已处理消息记录
     */
    private void cleanupProcessedMessages() {
        long currentTime = SystemClock.elapsedRealtime();
        // Times are elapsedRealtime in milliseconds. A serial stored at 10,000 is removed by a
        // pass at 75,000 (65,000 is more than 60,000), after which the same serial would be
        // processed again.
        processedMessages.entrySet().removeIf(entry ->
                currentTime - entry.getValue() > MESSAGE_PROCESS_TIMEOUT);
    }

    /**
     * 启动MQTT连接
     */
    public void startMqtt(String clientId, String urlString, List<String> baseTopics) {
        Timber.tag(TAG).d("Starting MQTT connection for user: %s", clientId);

        // Ignored while a connection is in progress or up, including any new URL or client id
        // passed in; call disconnect first to switch brokers.
        if (isConnecting.get() || isConnected.get()) {
            Timber.tag(TAG).d("MQTT already connecting or connected, skipping...");
            return;
        }

        // Any earlier client is closed and discarded before a new one is built, so two clients
        // never share the callback.
        cleanupExistingConnection();

        // Base topics are replaced only by a non-empty list; a null or empty list keeps the
        // previous base topics.
        if (baseTopics!= null && !baseTopics.isEmpty()){
            appBaseTopics.clear();
            appBaseTopics.addAll(baseTopics);
        }


        isConnecting.set(true);
        // 保存连接参数供reConnect使用
        this.urlString = urlString;
        this.userId = clientId;
        mqttTv5Client = new MQTTv5Client(context, urlString, clientId, mqttCallback);
        // The caller's list is copied and used as the initial topics; topics itself is not
        // cleared, so topics from an earlier session are subscribed too.
        connectWithRetry(baseTopics!= null? new ArrayList<>(baseTopics): new ArrayList<>());
    }

    /**
     * 清理现有连接
     */
    private void cleanupExistingConnection() {
        if (mqttTv5Client != null) {
            try {
                mqttTv5Client.disconnect();
            } catch (Exception e) {
                Timber.tag(TAG).w(e, "Error disconnecting existing client");
                // Falls back to a forced disconnect if the normal one throws; the finally block
                // nulls the field either way.
                mqttTv5Client.disconnectForcibly();
            } finally {
                mqttTv5Client = null;
            }
        }
    }

    /**
     * 带重试机制的连接方法
     */
    private void connectWithRetry(final List<String> initialTopics) {
        if (mqttTv5Client == null) {
            Timber.tag(TAG).e("MQTT client is null, cannot connect");
            // Clearing the flag lets a later start or retry proceed, since no listener will ever
            // report back.
            isConnecting.set(false);
            return;
        }

        // Connect is asynchronous; the result arrives through this listener, which routes to the
        // success or failure handler with the same initial topics.
        mqttTv5Client.connect(new MQTTv5Client.XPGMqttActionListener() {
            @Override
            public void onSuccess() {
                Timber.tag(TAG).i("MQTT connection successful");
                handleConnectionSuccess(initialTopics);
            }

            @Override
            public void onFailure(MqttException exception) {
                Timber.tag(TAG).e(exception, "MQTT connection failed");
                handleConnectionFailure(initialTopics, exception);
            }
        });
    }

    /**
     * 处理连接成功
     */
    private void handleConnectionSuccess(List<String> initialTopics) {
        isConnected.set(true);
        isConnecting.set(false);
        reconnectAttempts.set(0);

        if (!initialTopics.isEmpty()) {
            // isConnected is already true at this point, so addTopics itself pushes subscriptions
            // when it adds anything; the block below then sends the full list again.
            addTopics(new ArrayList<>(initialTopics));
        }

        // Topics saved while disconnected, by the add, remove or update methods, are subscribed
        // here in one call.
        if (!topics.isEmpty() && mqttTv5Client != null) {
            mqttTv5Client.setSubscriptions(new ArrayList<>(topics));
            Timber.tag(TAG).i("MQTT connected and subscribed to %d topics", topics.size());
        } else {
            Timber.tag(TAG).i("MQTT connected but no topics to subscribe");
        }
    }

    /**
     * 处理连接失败
     */
    private void handleConnectionFailure(List<String> initialTopics, MqttException exception) {
        isConnecting.set(false);
        // The counter survives between retries: the first failure gives 1 and each scheduled retry
        // that fails adds one.
        int attempts = reconnectAttempts.incrementAndGet();

        if (attempts <= MAX_RECONNECT_ATTEMPTS) {
            scheduleReconnection(initialTopics, attempts);
        } else {
            Timber.tag(TAG).e("Max reconnection attempts (%d) reached. Giving up.", MAX_RECONNECT_ATTEMPTS);
            // The sixth consecutive failure (6 > 5) ends retrying and zeroes the counter, so a
            // later startMqtt or reConnect gets a full set of five retries.
            reconnectAttempts.set(0); // 重置计数，下次手动连接时再尝试
        }
    }

    /**
     * 安排重连
     */
    private void scheduleReconnection(List<String> initialTopics, int attempt) {
        long delay = calculateBackoffDelay(attempt);
        Timber.tag(TAG).d("Scheduling reconnect attempt %d/%d after %dms",
                attempt, MAX_RECONNECT_ATTEMPTS, delay);

        mainHandler.postDelayed(() -> {
            // The retry is skipped if a connection was made or started in the meantime, for
            // example by a manual reConnect.
            if (!isConnected.get() && !isConnecting.get()) {
                Timber.tag(TAG).d("Executing reconnect attempt %d/%d", attempt, MAX_RECONNECT_ATTEMPTS);
                isConnecting.set(true);
                // connectWithRetry is called directly, so the counter is not reset and the next
                // failure continues the backoff sequence.
                connectWithRetry(initialTopics);
            }
        }, delay);
    }

    /**
     * 计算指数退避延迟
     */
    private long calculateBackoffDelay(int attempt) {
        // 指数退避算法: min(初始延迟 * 2^(尝试次数-1), 最大延迟)
        long exponentialDelay = RECONNECT_DELAY_BASE * (1L << (attempt - 1));
        // 添加随机抖动避免惊群效应
        long jitter = (long) (Math.random() * 1000);
        // Attempt 1 gives 2000 plus up to 999 ms of jitter; attempt 5 gives 2000×16 = 32000 plus
        // jitter. Attempts stop at five, so the 60000 cap is not reached.
        return Math.min(exponentialDelay + jitter, 60000L); // 最大60秒
    }

    /**
     * 更新topic列表（完全替换但保留基础topics）
     */
    public synchronized void updateTopicsRetainBaseTopics(List<String> newTopics) {
        // 清空所有topic
        topics.clear();
        // Base topics come first. newTopics are appended as given, without the empty and duplicate
        // filtering that addTopics applies.
        topics.addAll(appBaseTopics);

        // 重新添加新的topic
        if (newTopics != null && !newTopics.isEmpty())
            topics.addAll(newTopics);

        Timber.tag(TAG).d("Updating topics with base topics, total: %s", Arrays.toString(topics.toArray()));

        // When not connected, the list is held and pushed by handleConnectionSuccess; an empty
        // list produces no subscription call at all.
        if (!topics.isEmpty() && mqttTv5Client != null) {
            if (isConnected.get()){
                mqttTv5Client.setSubscriptions(new ArrayList<>(topics));
                Timber.tag(TAG).d("Updated topics immediately, total: %d", topics.size());
            }else {
                // MQTT还没连接，保存topics稍后订阅
                Timber.tag(TAG).d("MQTT not connected yet, topics saved for later subscription: %d", topics.size());
            }
        }
    }

    /**
     * 添加topic
     */
    public synchronized void addTopics(List<String> newTopics) {
        if (newTopics.isEmpty()) {
            return;
        }

        int addedCount = 0;
        for (String topic : newTopics) {
            // Empty strings and topics already present are skipped. Adding ["a", "a", ""] to an
            // empty list adds only "a", so addedCount is 1.
            if (!TextUtils.isEmpty(topic) && !topics.contains(topic)) {
                topics.add(topic);
                addedCount++;
            }
        }

        // The subscription is pushed only if something was added and a client exists; otherwise
        // the next connect picks it up.
        if (addedCount > 0 && mqttTv5Client != null) {
            if (isConnected.get()) {
                mqttTv5Client.setSubscriptions(new ArrayList<>(topics));
                Timber.tag(TAG).d("Added %d new topics and subscribed immediately, total: %d",
                        addedCount, topics.size());
            } else {
                // MQTT还没连接，保存topics稍后订阅
                Timber.tag(TAG).d("Added %d new topics (MQTT not connected), total saved: %d",
                        addedCount, topics.size());
            }
        }
    }

    /**
     * 删除topic
     */
    public synchronized void removeTopics(List<String> topicsToRemove) {
        if (topicsToRemove.isEmpty()) {
            return;
        }

        int removedCount = 0;
        for (String topic : topicsToRemove) {
            // List.remove drops only the first matching entry per name in the argument list.
            if (topics.remove(topic)) {
                removedCount++;
            }
        }

        if (removedCount > 0 && mqttTv5Client != null) {
            if (isConnected.get()) {
                mqttTv5Client.setSubscriptions(new ArrayList<>(topics));
                Timber.tag(TAG).d("Removed %d topics and updated subscription, remaining: %d",
                        removedCount, topics.size());
            } else {
                // MQTT还没连接，保存topics稍后订阅
                Timber.tag(TAG).d("Removed %d topics (MQTT not connected), remaining saved: %d",
                        removedCount, topics.size());
            }
        }
    }

    /**
     * 删除包含特定字符串的topic
     */
    public synchronized void removeTopicsWithTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Matches are collected first and then removed in one removeAll, which drops every
        // occurrence, so the loop never changes the list it walks.
        List<String> toRemove = new ArrayList<>();
        for (String topic : topics) {
            if (topic != null && topic.contains(tag)) {
                toRemove.add(topic);
            }
        }

        if (!toRemove.isEmpty()) {
            topics.removeAll(toRemove);
            // The full list is pushed whenever a client exists, with no isConnected check.
            if (mqttTv5Client != null) {
                mqttTv5Client.setSubscriptions(new ArrayList<>(topics));
                Timber.tag(TAG).d("Removed %d topics with tag '%s'", toRemove.size(), tag);
            }
        }
    }

    /**
     * 发布消息（默认QoS级别）
     */
    public void publish(String topic, String message) {
        // Default QoS is 1.
        publish(topic, message, 1); // 默认QoS 1
    }

    /**
     * 发布消息（指定QoS级别）
     */
    public void publish(String topic, String message, int qos) {
        // Messages are dropped, not queued, while disconnected; the caller gets no signal.
        if (!isConnected.get()) {
            Timber.tag(TAG).w("Cannot publish, MQTT not connected");
            return;
        }

        if (mqttTv5Client != null) {
            try {
                // Client exceptions are logged and swallowed, so a failed publish looks like a
                // successful one to the caller.
                mqttTv5Client.publish(topic, message, qos);
                Timber.tag(TAG).d("Published to topic: %s", topic);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Failed to publish to topic: %s", topic);
            }
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        Timber.tag(TAG).d("Disconnecting MQTT client");
        // Both flags and the retry counter are reset, and the dedup map is emptied, so serials
        // seen before are accepted again after this.
        isConnecting.set(false);
        isConnected.set(false);
        reconnectAttempts.set(0);
        processedMessages.clear();

        if (mqttTv5Client != null) {
            try {
                // The client is nulled even if disconnect throws. Pending reconnect runnables are
                // then removed so none can revive the session.
                mqttTv5Client.disconnect();
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Error during disconnect");
            } finally {
                mqttTv5Client = null;
            }
        }

        // 清理Handler的所有消息
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 检查连接状态
     */
    public boolean isConnected() {
        // Requires both the flag and a live client reference, because disconnect nulls the client.
        return isConnected.get() && mqttTv5Client != null;
    }

    public synchronized void reConnect() {
        // Same guard as startMqtt; reConnect is synchronized with the topic methods but does not
        // reset the retry counter.
        if (isConnecting.get() || isConnected.get()) {
            Timber.tag(TAG).d("MQTT already connecting or connected, skipping...");
            return;
        }
        cleanupExistingConnection();
        isConnecting.set(true);
        // Reuses the URL and client id saved by the last startMqtt.
        mqttTv5Client = new MQTTv5Client(this.context, this.urlString,this.userId, this.mqttCallback);
        // A snapshot of the current topics becomes the initial list; addTopics dedups it on
        // success, so nothing is doubled.
        connectWithRetry(getCurrentTopics());
    }

    /**
     * 检查是否正在连接
     */
    public boolean isConnecting() {
        return isConnecting.get();
    }

    /**
     * 获取重连尝试次数
     */
    public int getReconnectAttempts() {
        return reconnectAttempts.get();
    }

    /**
     * 获取当前topic列表
     */
    public List<String> getCurrentTopics() {
        // Returns an unmodifiable copy; later changes to topics are not reflected in it.
        return Collections.unmodifiableList(new ArrayList<>(topics));
    }

    /**
     * 获取基础topic列表
     */
    public List<String> getBaseTopics() {
        return Collections.unmodifiableList(new ArrayList<>(appBaseTopics));
    }

    // ==================== 广播方法 ====================

    private void broadcastStory(String session, String sn, String deviceCode) {
        // Delivered only through LocalBroadcastManager, so only receivers registered with it in
        // this process see these actions.
        Intent intent = new Intent("com.android.main.mqtt");
        intent.putExtra("session", session);
        intent.putExtra("sn", sn);
        intent.putExtra("deviceCode", deviceCode);
        sendLocalBroadcast(intent);
    }

    private void broadcastStory(int status, String topic) {
        // Separate heartbeat action for status-topic messages, carrying the numeric status and the
        // originating topic.
        Intent intent = new Intent("com.android.main.mqtt_heart");
        intent.putExtra("status", status);
        intent.putExtra("topic", topic);
        sendLocalBroadcast(intent);
    }

    private void broadcastApply(String applicationId, String title, String content) {
        Intent intent = new Intent("com.android.main.mqtt_apply");
        // The application id travels under the "session" key, not under its own name.
        intent.putExtra("session", applicationId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        sendLocalBroadcast(intent);
    }

    private void broadcastApplyResult(String homeId, String homeName, int flag) {
        // The apply result reuses the "status" key name, but on its own refresh action.
        Intent intent = new Intent("com.android.main.mqtt_refresh");
        intent.putExtra("homeId", homeId);
        intent.putExtra("status", flag);
        intent.putExtra("homeName", homeName);
        sendLocalBroadcast(intent);
    }

    private void sendLocalBroadcast(Intent intent) {
        try {
            // Broadcast failures are logged and swallowed, so one failure does not break message
            // handling.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Failed to send local broadcast");
        }
    }

    private void sendLogoutCast(String msg) {
        // Receivers get the logout text under "msg", either the message's content or the default
        // above.
        Intent intent = new Intent("xpg.intent.action.logout");
        intent.putExtra("msg", msg);
        sendLocalBroadcast(intent);
    }

    /**
     * 析构方法，确保资源释放
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Delegates cleanup to disconnect; super.finalize runs even if disconnect throws.
            disconnect();
        } finally {
            super.finalize();
        }
    }
}
