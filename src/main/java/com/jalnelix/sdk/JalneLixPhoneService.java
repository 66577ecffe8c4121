/*
 * Runs as a foreground Android service that keeps an MQTT push connection and a SIP runtime alive,
 * turns incoming push messages into call-state changes, listener callbacks or app broadcasts, and
 * forwards deprecated call and video methods to the runtime's SIP service. onCreate gives one MQTT
 * center to both topic managers and connects it, publishes the singleton, posts the foreground
 * notification, registers a connectivity receiver, reschedules the keep-alive alarm and then
 * creates the SIP runtime; onDestroy undoes these steps. MQTT messages are reposted to the main
 * looper, where handlePushMessage routes them first by "sourceType" and then by "cmd". Call state
 * for the current push call lives in the JalneLixPhoneCallInfo singleton, which push handling
 * writes and the SIP answer callback reads. Most delegating methods return a default value until
 * the runtime exists.
 */
package com.jalnelix.sdk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.core.app.NotificationCompat;

import com.cloudwebrtc.voip.mediaengine.CallStatistics;
import com.cloudwebrtc.voip.mediaengine.VideoFrameInfo;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.log.DLog;
import com.jalnelix.mqtt.MqttCallbackListener;
import com.jalnelix.mqtt.MqttPushControlCenter;
import com.jalnelix.mqtt.MqttPushControlInterface;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.contract.ISipRuntime;
import com.jalnelix.sdk.contract.SipMediaInterface;
import com.jalnelix.sdk.core.AlarmKeepAliveUtils;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.jalnelix.sdk.model.ForegroundNotificationStyle;
import com.jalnelix.sdk.model.PushInfoData;
import com.jalnelix.sdk.model.SmartLockCallInfo;
import com.jalnelix.sdk.sip.SipCreator;
import com.jalnelix.sdk.vo.VideoSize;
import com.jalnelix.utils.NetWorkUtils;
import com.jalnelix.utils.Utils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the MQTT connection callback in onCreate and removed in onDestroy, so
 * connectionLost, messageArrived and deliverComplete only reach a live service.
 */
public class JalneLixPhoneService extends Service implements MqttPushControlInterface.MqttConnectionCallBack {
    private final String TAG = "JalneLix.PhoneService";

    // run time obj storage
    ISipRuntime mSDkRuntime;
    public static final String SIP_REGISTER_BROADCAST = "com.jalnelix.sip.register";// SIP注册广播

    /**
     * Set in onCreate and cleared in onDestroy; isReady and instance read it. Static, so it
     * outlives no process but does outlive a destroyed instance only until onDestroy nulls it.
     */
    private static JalneLixPhoneService the_service_instance_;// as singleton
    /**
     * Wall-clock milliseconds. startTime is set by startService before the system calls onCreate,
     * so onCreate logs how long startup took; printlnServiceInfo reports all three in whole
     * seconds.
     */
    static long startTime, stopTime, destroyTime;
    /**
     * Static cache for isRegisterInnerService; only a positive result is stored, so a negative
     * lookup is repeated on every call.
     */
    private static boolean isRegInnerService;
    private MqttPushControlInterface mqttPushControlCenter;
    private MqttCallbackListener mqttCallbackListener;
    /**
     * Set first in onDestroy; createSip checks it so a late sipCreator.createSip call on a
     * destroyed service does nothing.
     */
    private boolean mIsDestroy;

    /**
     * From Android O on, startForegroundService obliges the service to call startForeground
     * shortly after starting, which onCreate does through showForegroundNotification. startTime is
     * recorded after the request returns, so onCreate's logged duration excludes the request call
     * itself.
     */
    public static void startService(Context context) {
        Intent serviceIntent = new Intent(context, JalneLixPhoneService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * The keep-alive intent is cancelled before stopping so it is not left scheduled for a stopped
     * service. Any exception from stopService is printed and swallowed, so this never throws.
     */
    public static void stopService(Context context) {
        AlarmKeepAliveUtils.cancelKeepAliveIntent(context);
        stopTime = System.currentTimeMillis();
        try {
            context.stopService(new Intent(context, JalneLixPhoneService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from the point onCreate publishes the instance until onDestroy clears it; the SIP
     * runtime may still be null during that window.
     */
    public static boolean isReady() {
        return the_service_instance_ != null;
    }

    /**
     * Throws a RuntimeException before onCreate has run or after onDestroy; callers that can run
     * at those times should check isReady first.
     */
    public static JalneLixPhoneService instance() {
        if (the_service_instance_ == null) {
            throw new RuntimeException("the_service_instance_ not instanciated yet");
        }
        return the_service_instance_;
    }

    /**
     * Main-looper handler created in onCreate; messageArrived posts every push message through it
     * so handlePushMessage and the call-state writes run on the main thread.
     */
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate time : " + (System.currentTimeMillis() - startTime));

        // This service is added as connection callback before connect is called, so the first
        // connection events already reach it. The same center is handed to TopicManager and
        // LockTopicManager, which use it for their subscriptions.
        mqttPushControlCenter = MqttPushControlCenter.createMqttPushCenter(this);
        mqttPushControlCenter.addMqttConnectionCallBack(this);
        TopicManager.instance().setPushControlCenter(mqttPushControlCenter);
        LockTopicManager.instance().setPushControlCenter(mqttPushControlCenter);
        if (mqttPushControlCenter != null) {
            mqttPushControlCenter.connect(0L);
        }
        mHandler = new Handler(Looper.getMainLooper());

        // The instance is published before the SIP runtime is created at the end of onCreate, so
        // isReady can be true while mSDkRuntime is still null; the delegating methods guard
        // against that.
        the_service_instance_ = this;

        showForegroundNotification();
        Log.i(TAG, "onCreate startForeground time : " + (System.currentTimeMillis() - startTime));
        // 注册网络监听广播
        mNetWorkBroadCast = new NetWorkBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkBroadCast, intentFilter);

        // Any earlier keep-alive intent is cancelled before a new one is scheduled, matching the
        // cancel in stopService.
        AlarmKeepAliveUtils.cancelKeepAliveIntent(getApplicationContext());
        AlarmKeepAliveUtils.startKeepAliveForAlarm(getApplicationContext());

        DLog.d(TAG, "onCreate->start");
        // 创建sip
        createSip(false);
    }

    /**
     * Lets other SDK code check whether the runtime exists and has started, and start it on
     * demand; createSip here passes force=true, so it starts the runtime even when auto-create is
     * off.
     */
    public SipCreator sipCreator = new SipCreator() {
        @Override
        public boolean isCreateSip() {
            return mSDkRuntime != null && mSDkRuntime.isStarted();
        }

        @Override
        public void createSip() {
            JalneLixPhoneService.this.createSip(true);
        }
    };

    /**
     * Gets the runtime lazily and starts it. Example: onCreate calls createSip(false); with
     * auto-create off the runtime object and answer callback are set up but not started, and a
     * later sipCreator.createSip() call starts it. The synchronized block on the service makes the
     * null check and assignment atomic, so two callers cannot both install a runtime or callback.
     */
    private void createSip(boolean force) {
        Log.d(TAG, "createSip: " + mIsDestroy);
        if (mIsDestroy) {
            return;
        }
        synchronized (JalneLixPhoneService.this) {
            // The answer callback is installed only on the first call, inside this null check, so
            // repeated calls never register it twice.
            if (null == mSDkRuntime) {
                mSDkRuntime = JalneLixSipRuntime.get();

                SipMediaInterface sipMediaInterface = mSDkRuntime.getSipMedia();
                if (sipMediaInterface != null) {
                    // 接听处理
                    sipMediaInterface.setOnSipCallHandleCallback(new SipMediaInterface.OnSipCallHandleCallback() {
                        @Override
                        public void onAnswerCall(String toSipNO) {
                            DoorCallInfo doorCallInfo = JalneLixPhoneCallInfo.getInstance().getDoorCallInfo();
                            // Only a stored door call leads to the publish and the report; with no
                            // DoorCallInfo (for example a smart-lock push call) answering sends
                            // nothing.
                            if (doorCallInfo != null) {
                                String transactionID = doorCallInfo.getTransactionID();
                                mqttHangUp(doorCallInfo.getAppRoomId(), toSipNO, transactionID, doorCallInfo.getTopic());
                                reportAnswerCallStatus(transactionID);
                            }
                        }
                    });
                }
            }
            // 判断是否自动启动
            if (JalnelixSDKManager.isAutoCreateSip() || force) {
                mSDkRuntime.startRuntimeIfNeed();
            }
        }
    }

    /**
     * Reports the answered transaction with status 1; an empty order sends nothing. The outcome is
     * only logged, so a failed report is not retried.
     */
    private void reportAnswerCallStatus(String order) {
        if (!TextUtils.isEmpty(order) && JalnelixSDKManager.getJalnelixAPIManager() != null) {
            JalnelixSDKManager.getJalnelixAPIManagerV2().setAnswer(order, 1, new JalnelixAPICallBack<String>() {
                @Override
                public void onResponse(String result) {
                    DLog.d(TAG, "通话记录成功");
                }

                @Override
                public void onFailure(CustomerThrowable exception) {
                    Log.e(TAG, "通话记录失败 " + exception.getMessage());
                }
            });
        }
    }

    /**
     * Publishes {"cmd":"hangUpCall","transactionID":...,"data":{"toSipNO":...}}, with a null SIP
     * number sent as "". QoS 0 means at-most-once delivery. The topic is the one the call arrived
     * on; when that is empty it falls back to the room topic, e.g. appRoomId "42" gives
     * "app/room_id/42", the same format processBusinessMessage subscribes to on auth changes.
     */
    private void mqttHangUp(final String appRoomId, final String toSipNo, final String transactionId, final String topic) {
        final JSONObject json = new JSONObject();
        Utils.putJsonValue(json, "cmd", MqttKey.HANG_UP_CALL);
        Utils.putJsonValue(json, MqttKey.TRANSACTION_ID, transactionId);

        final JSONObject data = new JSONObject();
        Utils.putJsonValue(data, MqttKey.TO_SIP_NO, toSipNo == null ? "" : toSipNo);

        try {
            json.put(MqttKey.DATA, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (DLog.isDebug) {
            DLog.i(TAG, "mqttHangUp()-------json=" + json.toString());
        }

        final MqttMessage message = new MqttMessage(json.toString().getBytes());
        message.setQos(0);
        // With no push center nothing is sent and no error is reported.
        if (mqttPushControlCenter != null) {
            String mqttTopic = "";
            if (TextUtils.isEmpty(topic)) {
                mqttTopic = "app/room_id/" + appRoomId;
            } else {
                mqttTopic = topic;
            }
            mqttPushControlCenter.publish(mqttTopic, message);
        }
    }


    /**
     * 显示前台消息
     */
    void showForegroundNotification() {
        ForegroundNotificationStyle notificationStyle = JalnelixSDKManager.getNotificationStyle();
        String channelId = "DoorVideoChannel";
        if (notificationStyle != null && !TextUtils.isEmpty(notificationStyle.channelId)) {
            channelId = notificationStyle.channelId;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nmgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "DoorVideoChannelName", NotificationManager.IMPORTANCE_HIGH);
            nmgr.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        if (notificationStyle != null) {
            DLog.e(TAG, "notificationStyle is not null!");
            builder.setSmallIcon(notificationStyle.icon);
            builder.setContentTitle(notificationStyle.contentTitle);
            builder.setContentText(notificationStyle.contentText);
            builder.setContentIntent(notificationStyle.contentIntent);
        }
        // Calling startForeground here, during onCreate, meets the obligation that
        // startForegroundService places on the service.
        startForeground(123, builder.build());
    }

    /**
     * Asks the package manager whether InnerService resolves inside this app's own package.
     * Returns false when the query is empty or no result matches the package; a match is cached in
     * isRegInnerService so later calls skip the query.
     */
    private boolean isRegisterInnerService() {
        if (!isRegInnerService) {
            Intent service = new Intent(this, InnerService.class);
            String packageName = getPackageName();
            service.setPackage(packageName);
            PackageManager pm = getPackageManager();
            List<ResolveInfo> infos = pm.queryIntentServices(service, 0);
            if (null == infos || infos.isEmpty()) {
                return false;
            }
            for (ResolveInfo it : infos) {
                if (it != null && it.serviceInfo != null && packageName.equals(it.serviceInfo.packageName)) {
                    isRegInnerService = true;
                    return true;
                }
            }
            isRegInnerService = false;
            return false;
        }
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DLog.d(TAG, "onStartCommand->start");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        DLog.d(TAG, "onDestroy start ");
        mIsDestroy = true;
        destroyTime = System.currentTimeMillis();
        // 取消前台服务
        stopForeground(true);
        TopicManager.instance().setPushControlCenter(null);
        if (mqttPushControlCenter != null) {
            mqttPushControlCenter.removeMqttConnectionCallBack(this);
            mqttPushControlCenter.onDestroy();
        }
        if (mSDkRuntime != null) {
            mSDkRuntime.onDestroy();
        }
        if (null != mNetWorkBroadCast) {
            unregisterReceiver(mNetWorkBroadCast);
        }
        the_service_instance_ = null;
        super.onDestroy();
        DLog.i(TAG, "-----Service----onDestroy---------end");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void connectionLost(Throwable cause) {
        DLog.d(TAG, "push is lost ");
    }

    @Override
    public void messageArrived(final String topic, final MqttMessage mqttMessage) throws Exception {
        DLog.d(TAG, "receiver mqtt message " + (mHandler == null));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handlePushMessage(mqttMessage, topic);
            }
        });
    }

    @Override
    public void deliverComplete(IMqttDeliveryToken token) {
        DLog.d(TAG, "deliverComplete");
    }

    //判断当前是否在通话中
    public boolean InCalling() {
        if (mSDkRuntime == null) {
            return false;
        }
        return mSDkRuntime.getSipService().InCalling();
    }

    /**
     * Two message shapes are handled. Messages with "sourceType" use the lock protocol: sourceType
     * "app" is dropped, and the "cmd" switch drives lock calls, hang-ups, fingerprint, NFC and
     * unlock results. Messages without it use the door protocol: non-call commands become
     * broadcasts, while makeCall and hangUpCall update JalneLixPhoneCallInfo and notify the SIP
     * media layer. Any JSONException ends handling.
     */
    private void handlePushMessage(MqttMessage mqttMessage, String topic) {
        String json = new String(mqttMessage.getPayload());
        DLog.i(TAG, "messageArrived：mqtt->message = " + json);
        try {
            JSONObject anwser = new JSONObject(json);
            if (anwser.has("sourceType")) {
                String sourceType = anwser.getString("sourceType");
                if ("app".equals(sourceType)) {
                    // ignore app inner message
                    return;
                }
                // getString throws JSONException when "cmd" is absent, which drops the message at
                // the catch below.
                String cmd = anwser.getString("cmd");
                DLog.d(TAG, "cmd:" + cmd);

                // 门锁协议
                switch (cmd) {
                    // A lock call needs the runtime, its media interface, no active call and an
                    // "input" object; otherwise it is dropped. Its fields come from "input" with
                    // keys such as "sourceSipNo" and "waitTimeOut", unlike the door-protocol lock
                    // call that reads top-level keys.
                    case MqttKey.MAKE_CALL: {
                        // 门锁来电
                        DLog.d(TAG, "handlePushMessage: MAKE_CALL");
                        if (mSDkRuntime == null) {
                            DLog.d(TAG, "handlePushMessage: mSDkRuntime==null");
                            return;
                        }
                        SipMediaInterface sipMedia = mSDkRuntime.getSipMedia();
                        if (sipMedia == null) {
                            return;
                        }
                        if (InCalling()) {
                            DLog.d("Jalnelix", "门锁正在通话中");
                            return;
                        }
                        DLog.d(TAG, "门锁来电信息");
                        final JSONObject input = Utils.getJSONObject(anwser, "input");
                        if (input != null) {
                            DLog.d(TAG, "inputData:" + input);

                            // Holds the CallState value used to build pushState, while the literal
                            // 55 is the incoming type paired with SmartLockCallInfo.
                            final int incomingType = CallState.PushInconnimg.IntgerValue();

                            SmartLockCallInfo smartLockCallInfo = new SmartLockCallInfo();
                            smartLockCallInfo.setTitle(Utils.getJsonString(input, "title"));
                            smartLockCallInfo.setContent(Utils.getJsonString(input, "content"));
                            smartLockCallInfo.setCallerImg(Utils.getJsonString(input, "sourceImg"));
                            smartLockCallInfo.setSourceDeviceCode(Utils.getJsonString(input, "sourceDeviceCode"));
                            smartLockCallInfo.setDeviceSipNO(Utils.getJsonString(input, "sourceSipNo"));
                            smartLockCallInfo.setCallTimeout(Utils.getJsonInt(input, "waitTimeOut"));
                            smartLockCallInfo.setIncomingType(55);

                            // Info and state are stored before notifyPushState so a listener
                            // reading JalneLixPhoneCallInfo sees this call.
                            JalneLixPhoneCallInfo.getInstance().setSmartLockCallInfo(smartLockCallInfo);

                            CallState pushState = CallState.fromInt(incomingType);
                            JalneLixPhoneCallInfo.getInstance()
                                    .setCallState(pushState)
                                    .setIncommingType(55);
                            sipMedia.notifyPushState(pushState, 55);
                        }
                        break;
                    }
                    // A lock hang-up is ignored during an active call and acts only when the
                    // stored state is still PushInconnimg; it does not compare any transaction ID,
                    // so it ends whatever push call is pending.
                    case MqttKey.HANG_UP_CALL:
                        // 挂断推送
                        if (InCalling()) {
                            DLog.d(TAG, "OnPushCallStateChange=当前正在通话中");
                            return;
                        }
                        CallState callState = JalneLixPhoneCallInfo.getInstance().getCallState();
                        if (null != callState) {
                            DLog.d(TAG, "CallState:" + callState.IntgerValue());
                            DLog.d(TAG, "CallState:" + callState);
                            if (callState.IntgerValue() == CallState.PushInconnimg.IntgerValue()) {
                                SipMediaInterface sipMediaInterface = mSDkRuntime.getSipMedia();
                                DLog.d(TAG, "push Hang Up");
                                sipMediaInterface.notifyPushState(CallState.PushHangUp, 1);
                            }
                        }
                        break;
                    // 门锁添加指纹
                    case "addFigner": {
                        // Missing "code" or "msg" throws JSONException and no listener is called.
                        // Code 0 reports success with the fixed values 5 and 1; code 1 reports
                        // progress from input, e.g. TotalNumber 5 and SuccessNumber 3 give
                        // onAddFinger(5, 3); any other code reports failure with that code and
                        // msg.
                        int code = anwser.getInt("code");
                        String msg = anwser.getString("msg");
                        final JSONObject input = Utils.getJSONObject(anwser, "input");

                        if (code == 0) {
                            List<MqttCallbackListener> callbackListeners = LockTopicManager.instance().getMqttCallbackListener();
                            for (MqttCallbackListener cl : callbackListeners) {
                                cl.onAddFingerSuccess(5, 1);
                            }
                        } else if (code == 1) {
                            int totalNumber = input.getInt("TotalNumber");
                            int successNumber = input.getInt("SuccessNumber");
                            List<MqttCallbackListener> callbackListeners = LockTopicManager.instance().getMqttCallbackListener();
                            for (MqttCallbackListener cl : callbackListeners) {
                                cl.onAddFinger(totalNumber, successNumber);
                            }
                        } else {
                            List<MqttCallbackListener> callbackListeners = LockTopicManager.instance().getMqttCallbackListener();
                            for (MqttCallbackListener cl : callbackListeners) {
                                cl.onAddFingerFail(code, msg);
                            }
                        }
                        break;
                    }
                    // 门锁添加NFC
                    case "addNfc": {
                        // Code 0 passes msg to onAddNfcSuccess; every other code passes msg to
                        // onAddNfcFail.
                        int code = anwser.getInt("code");
                        String msg = anwser.getString("msg");
                        if (code == 0) {
                            List<MqttCallbackListener> callbackListeners = LockTopicManager.instance().getMqttCallbackListener();
                            for (MqttCallbackListener cl : callbackListeners) {
                                cl.onAddNfcSuccess(msg);
                            }
                        } else {
                            List<MqttCallbackListener> callbackListeners = LockTopicManager.instance().getMqttCallbackListener();
                            for (MqttCallbackListener cl : callbackListeners) {
                                cl.onAddNfcFail(msg);
                            }
                        }
                        break;
                    }
                    // 门锁开锁结果
                    case "unlock": {
                        // userCode is read once and sent to every listener; code 0 means success
                        // and any other code means failure. A missing "userCode" throws
                        // JSONException before any listener runs.
                        int code = anwser.getInt("code");
                        final JSONObject input = Utils.getJSONObject(anwser, "input");
                        String userCode = input.getString("userCode");
                        List<MqttCallbackListener> callbackListeners = LockTopicManager.instance().getMqttCallbackListener();
                        for (MqttCallbackListener cl : callbackListeners) {
                            if (code == 0) {
                                cl.unLockSuccess(userCode);
                            } else {
                                cl.unLockFail(userCode);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Every message that carries sourceType ends here, including unknown commands, so
                // it never reaches the door-protocol handling below.
                return;
            }

            // processBusinessMessage consumes any non-empty cmd other than makeCall and
            // hangUpCall, so the check after it only drops messages whose cmd is empty.
            String cmd = Utils.getJsonString(anwser, "cmd");
            DLog.d(TAG, String.format("mqtt message cmd [%s]", cmd));
            if (processBusinessMessage(json, cmd)) {
                return;
            }

            if (!MqttKey.MAKE_CALL.equals(cmd) && !MqttKey.HANG_UP_CALL.equals(cmd)) {
                return;
            }

            if (mSDkRuntime == null) {
                return;
            }

            SipMediaInterface sipMediaInterface = mSDkRuntime.getSipMedia();
            if (sipMediaInterface == null) {
                return;
            }

            if (MqttKey.MAKE_CALL.equals(cmd)) {
                if (InCalling()) {
                    DLog.d(TAG, "messageArrived = 当前正在通话当中");
                    return;
                }

                // A stored door call with a different transaction ID blocks the new call. Example:
                // stored "A", incoming "B" is ignored; incoming "A" again proceeds and overwrites
                // the stored info.
                String transactionID = Utils.getJsonString(anwser, MqttKey.TRANSACTION_ID);
                DoorCallInfo doorCallInfoParam = JalneLixPhoneCallInfo.getInstance().getDoorCallInfo();
                if (doorCallInfoParam != null && !TextUtils.equals(doorCallInfoParam.getTransactionID(), transactionID)) {
                    DLog.d(TAG, "messageArrived = 当前用户是来电状态，忽略消息 ：" + transactionID);
                    // we are in calling state ignore incoming msg
                    return;
                }

                // Without "data" the call type and caller details are unknown, so nothing is
                // stored or notified.
                JSONObject data = Utils.getJSONObject(anwser, MqttKey.DATA);
                if (data == null) {
                    // missing other info!
                    return;
                }

                int incomingType = Utils.getJsonInt(data, MqttKey.INCOMING_TYPE);

                // 如果处于免打扰模式, 则不接呼入来电
                if (processOpenDisturbSipArray(Utils.getJsonArray(data, MqttKey.DISTURB_SIP))) {
                    return;
                }

                // -1 is only a starting value; both accepted types replace it and every other type
                // returns before it is used.
                int incomingStateValue = -1;
                // 1：门禁，55：门锁
                if (incomingType == 1) {
                    incomingStateValue = CallState.PushInconnimg.IntgerValue();
                    DoorCallInfo doorCallInfo = new DoorCallInfo();
                    doorCallInfo.setAppRoomId(Utils.getJsonString(data, MqttKey.APP_ROOM_ID));
                    doorCallInfo.setJalnelixGuid(Utils.getJsonString(data, MqttKey.DOOR_GUID));
                    doorCallInfo.setJalnelixName(Utils.getJsonString(data, MqttKey.DOOR_NAME));
                    doorCallInfo.setDoorId(Utils.getJsonString(data, MqttKey.DOOR_ID));
                    doorCallInfo.setDoorSipNo(Utils.getJsonString(data, MqttKey.DOOR_SIP_NO));
                    doorCallInfo.setCallerImg(Utils.getJsonString(data, MqttKey.CALLERIMG));
                    doorCallInfo.setTransactionID(Utils.getJsonString(anwser, MqttKey.TRANSACTION_ID));
                    doorCallInfo.setExpiredAt(Utils.getJsonString(anwser, MqttKey.EXPIRED_AT));
                    doorCallInfo.setTitle(Utils.getJsonString(anwser, MqttKey.TITLE));
                    doorCallInfo.setContent(Utils.getJsonString(anwser, MqttKey.CONTENT));
                    doorCallInfo.setTopic(topic);
                    doorCallInfo.setIncomingType(incomingType);

                    // 保存当前来电的状态
                    JalneLixPhoneCallInfo.getInstance().setDoorCallInfo(doorCallInfo);
                } else if (incomingType == 55) {
                    // 如果是门锁来电
                    incomingStateValue = CallState.PushInconnimg.IntgerValue();
                    // Type 55 reads its fields from the top level, not from "data", and leaves any
                    // stored DoorCallInfo unchanged.
                    SmartLockCallInfo smartLockCallInfo = new SmartLockCallInfo();
                    smartLockCallInfo.setTitle(Utils.getJsonString(anwser, MqttKey.TITLE));
                    smartLockCallInfo.setContent(Utils.getJsonString(anwser, MqttKey.CONTENT));
                    smartLockCallInfo.setCallerImg(Utils.getJsonString(anwser, MqttKey.CALLERIMG));
                    smartLockCallInfo.setExpiredAt(Utils.getJsonString(anwser, MqttKey.EXPIRED_AT));
                    smartLockCallInfo.setTransactionID(Utils.getJsonString(anwser, MqttKey.TRANSACTION_ID));
                    smartLockCallInfo.setIncomingType(incomingType);
                    smartLockCallInfo.setDeviceName(Utils.getJsonString(anwser, MqttKey.DEVICE_NAME));
                    smartLockCallInfo.setDeviceSipNO(Utils.getJsonString(anwser, MqttKey.DEVICE_SIP_NO));
                    smartLockCallInfo.setCallTimeout(Utils.getJsonInt(anwser, MqttKey.CALL_TIME_OUT));
                    JalneLixPhoneCallInfo.getInstance().setSmartLockCallInfo(smartLockCallInfo);
                } else {
                    return;
                }

                // State and type are stored before listeners are notified, so a listener that
                // reads JalneLixPhoneCallInfo sees the new call. Any incomingType other than 1 or 55
                // returned earlier with nothing stored.
                CallState pushState = CallState.fromInt(incomingStateValue);
                JalneLixPhoneCallInfo.getInstance().setCallState(pushState).setIncommingType(incomingType);
                //发送push事件
                sipMediaInterface.notifyPushState(pushState, incomingType);
            } else {
                // A hang-up push is ignored during an active call. It ends the push call when a
                // door call is stored and the transaction IDs match; with a non-empty ID, a
                // toSipNO equal to this device's SIP number is skipped. Example: this device with
                // SIP number "1001" answers and publishes toSipNO "1001"; a hang-up carrying
                // "1001" is ignored here, while a device with "1002" hangs up its ringing push.
                if (InCalling()) {
                    DLog.d(TAG, "OnPushCallStateChange=当前正在通话中");
                    return;
                }

                // 如果是终止推送, 取出订单信息与存储的比较
                String transactionID = Utils.getJsonString(anwser, MqttKey.TRANSACTION_ID);
                DoorCallInfo doorCallInfoParam = JalneLixPhoneCallInfo.getInstance().getDoorCallInfo();
                if (doorCallInfoParam != null && !TextUtils.isEmpty(transactionID) && TextUtils.equals(transactionID, doorCallInfoParam.getTransactionID())) {
                    JSONObject data = Utils.getJSONObject(anwser, MqttKey.DATA);
                    String toSipNO = Utils.getJsonString(data, MqttKey.TO_SIP_NO);
                    if (!TextUtils.isEmpty(toSipNO) && toSipNO.equals(SipInfoManager.getInstance().getLoginInfo().getSdkInfo().sipNo)) {
                        DLog.d(TAG, "receiver self mqtt message");
                        // 如果是本人，忽略
                        return;
                    }
                } else if (doorCallInfoParam != null && TextUtils.equals(transactionID, doorCallInfoParam.getTransactionID())) {
                } else {
                    // Reached when no door call is stored or the IDs differ, so a hang-up for
                    // another transaction leaves the current push call alone. IDs that are both
                    // empty or both null still match above and skip the self check.
                    return;
                }
                DLog.d(TAG, "push Hang Up");
                // Notified with incoming type 1 whatever type the stored call had.
                sipMediaInterface.notifyPushState(CallState.PushHangUp, 1);
            }
        } catch (JSONException e) {
            // The message is dropped after printing; anything stored before the failing read stays
            // stored.
            e.printStackTrace();
        }
    }


    /**
     * 是否在不允许接听推送sip列表里，在打扰模式不接听推送
     * 如果存在列表里
     */
    boolean processOpenDisturbSipArray(JSONArray array) {
        boolean isIntercept = false;
        if (array != null && array.length() != 0) {
            DLog.i(TAG, "processOpenDisturbSipArray: " + array.toString());
            String selfSip = SipInfoManager.getInstance().getLoginInfo().getSdkInfo().sipNo;
            DLog.i(TAG, "processOpenDisturbSipArray: selfSip=" + selfSip);
            for (int i = 0; i < array.length(); i++) {
                try {
                    String sip = array.getString(i);
                    if (TextUtils.equals(sip, selfSip)) {
                        isIntercept = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        DLog.d(TAG, "processOpenDisturbSipArray: intercept " + isIntercept);
        return isIntercept;
    }

    /**
     * 处理非呼叫事件的推送消息
     */
    boolean processBusinessMessage(String json, String cmd) {
        if (!TextUtils.isEmpty(cmd) && !cmd.equals(MqttKey.MAKE_CALL) && !cmd.equals(MqttKey.HANG_UP_CALL)) {
            // 发送到其他业务数据
            Intent intent = new Intent(Contants.CALLBACK_TO_RECEIVER);
            Bundle bundle = new Bundle();
            // 处理业务消息
            PushInfoData pushInfo = null;
            try {
                // Throwable is caught so any Gson parse error, not only JSON syntax errors, just
                // leaves pushInfo null.
                pushInfo = Utils.getGSON().fromJson(json, PushInfoData.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (pushInfo == null) {
                Log.e(TAG, "业务消息推送数据无法解析-->" + json);
                return true;
            }

            DLog.d(TAG, "收到业务消息推送");
            bundle.putSerializable("PUSH_DATA", pushInfo);
            intent.putExtras(bundle);

            // 授权变动专门处理
            if (cmd.equalsIgnoreCase("auth_expires")) {
                DLog.d(TAG, "授权变动：" + pushInfo.getData().toString());

                String type = pushInfo.getData().getType();
                int room_id = pushInfo.getData().getRoom_id();
                if (!TextUtils.isEmpty(type) && room_id != 0) {
                    DLog.d(TAG, "authChange: " + type);
                    // 更新订阅单元
                    String deviceTopic = String.format("app/room_id/%d", room_id);
                    if ("Add".equalsIgnoreCase(type)) {
                        TopicManager.instance().addNewTopic(deviceTopic);
                    } else if ("Del".equalsIgnoreCase(type)) {
                        TopicManager.instance().removeTopic(deviceTopic);
                    }
                }
            }

            // Only logged; it is broadcast like any other business command.
            if (cmd.equalsIgnoreCase("lockAuthExpires")) {
                DLog.d(TAG, "门锁授权变动：" + pushInfo);
            }
            // 发送自定义广播
            intent.addCategory(this.getPackageName());
            Utils.sendBroadcast(this, intent);
            return true;
        }
        return false;
    }

    //网络状态监听广播
    private NetWorkBroadCast mNetWorkBroadCast;

    /**
     * Tracks the previous NetworkInfo so a change of network type can be told apart from a plain
     * reconnect. When the network is up, SIP reachability is set to true and MQTT reconnects with
     * 2000L; when down, or when reading the state throws, reachability is set to false.
     */
    private class NetWorkBroadCast extends BroadcastReceiver {
        /**
         * Null until the first broadcast, so the first event is never treated as a network switch.
         */
        private NetworkInfo mNetworkInfo = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            DLog.d(TAG, "网络状态改变");
            NetworkInfo info = NetWorkUtils.getNetworkInfo(JalneLixPhoneService.this);
            try {
                if (NetWorkUtils.isNetWorkEnable(info)) {
                    DLog.d(TAG, info.getTypeName() + ": 网络状态[UP]");
                    if (mSDkRuntime != null) {
                        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
                        // Example: previous type Wi-Fi, new type mobile; reachability is set false
                        // and then true, so the SIP service sees a drop and a restore instead of a
                        // bare "still reachable".
                        if (mNetworkInfo != null && mNetworkInfo.getType() != info.getType()) {
                            DLog.w(TAG, "网络切换 [" + mNetworkInfo.getTypeName() + " => " + info.getTypeName() + "]!");
                            serviceInternal.setNetworkReachable(false);
                        }
                        DLog.e(TAG, "网络状态[DOWN]!:Connect");
                        serviceInternal.setNetworkReachable(true);
                    }
                    // try mqtt connect
                    if (mqttPushControlCenter != null) {
                        mqttPushControlCenter.connect(2000L);
                    }
                } else {
                    DLog.e(TAG, "网络状态[DOWN]!");
                    if (mSDkRuntime != null) {
                        mSDkRuntime.getSipService().setNetworkReachable(false);
                    }
                }
                // Updated only when no exception occurs, so a failed read keeps the last good
                // state for the next comparison.
                mNetworkInfo = info;
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e(TAG, "网络状态[DOWN]!");
                if (mSDkRuntime != null) {
                    mSDkRuntime.getSipService().setNetworkReachable(false);
                }
            }
        }
    }

    /**
     * The same instance onCreate handed to TopicManager and LockTopicManager.
     */
    public MqttPushControlInterface getMqttPushControlCenter() {
        return mqttPushControlCenter;
    }

    /**
     * Integer division truncates milliseconds to seconds, e.g. 5999 ms prints as 5. It has no
     * runtime check, so call it only after createSip has created the runtime.
     */
    public void printlnServiceInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("startTime:").append(startTime / 1000).append(",");
        builder.append("stopTime:").append(stopTime/1000).append(",");
        builder.append("destroy:").append(destroyTime / 1000);
        mSDkRuntime.printServiceInfo(builder.toString());
    }


    //================================================兼容老版API================================================


    /*****************************************************app不通过sdk传递的方法*****************************************************/

    /**
     * @param activity     当前的活动对象。
     * @param openGLView1  对方的视频渲染
     * @param remoteView2  本地视频渲染
     * @description 初始化Camera，其中openGLView1对用对方视频渲染的surface view，remoteView2用于显示
     * 本地发送的视频流。激活SDK后，调用这个方法进行初始化。
     * @deprecated
     */
    @Deprecated
    public void initCamera(Activity context, GLSurfaceView openGLView1, SurfaceView remoteView2) {
        // Like the other deprecated methods here, it does nothing while the runtime is null and
        // otherwise passes its arguments unchanged to the runtime's SIP service.
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.initCamera(context, openGLView1, remoteView2);
    }

    /**
     * @description 刷新视频。进入后台时，请调用此方法。
     * @deprecated
     */
    @Deprecated
    public void refreshVideo(Activity context) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.refreshVideo(context);
    }

    /**
     * 初始化View
     *
     * @description 初始化View 用于显示刷新视频。重新注册成功或重新启用视频通道后， 需要首先调用此方法，否则刷新视频失败。
     * @deprecated
     */
    @Deprecated
    public void startVideoChannel(Activity context) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.startVideoChannel(context);
    }

    /**
     * @description 启用定时器，用于计算接通后的通话时长。
     * @deprecated
     */
    @Deprecated
    public synchronized void startTimer() {
        // Synchronized on the service, the same monitor as createSip's block, so timer start and
        // stop never interleave with runtime creation.
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.startTimer();

    }

    /**
     * @description 停止计时器，用于计算接通后的通话时长。
     * @deprecated
     */
    @Deprecated
    public synchronized void stopTimer() {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.stopTimer();
    }

    /**
     * @description 检测当前的SIP账号是否已经注册
     * @deprecated
     */
    @Deprecated
    public boolean ProfileIsRegistered() {
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.ProfileIsRegistered();
    }

    /**
     * @description 刷新SIP账号注册
     * @deprecated
     */
    @Deprecated
    public void RefreshRegistration() {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.RefreshRegistration();
    }

    /**
     * 返回注册的状态
     *
     * @deprecated
     */
    @Deprecated
    public RegisterState getRegisterState() {
        if (mSDkRuntime == null) {
            // RegisterState.none stands for "no runtime yet" as well as for whatever the SIP
            // service reports.
            return RegisterState.none;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.getRegisterState();
    }

    /**
     * @description 注销SipUri
     * @deprecated
     */
    @Deprecated
    public void makeDeRegister(String uri) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.makeDeRegister(uri);
    }

    /**
     * @description 判断sipuri是否已经注册
     * @deprecated
     */
    @Deprecated
    public boolean isRegisterSipProfile(String uri) {
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.isRegisterSipProfile(uri);
    }

    /**
     * @description 销毁活动中的SurfaceView。进入后台时，可调用此方法。
     * @deprecated
     */
    @Deprecated
    public void destroySurface() {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.destroySurface();
    }


    /*****************************************************app主动调用sdk方法*****************************************************/

    /**
     * @description 设置呼叫状态监听器。
     * @deprecated
     */
    @Deprecated
    public void setCallStateMainListener(JalneLixPhoneContract.CallStateListener mainlistener) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.setCallStateMainListener(mainlistener);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setRegisterMainListener(JalneLixPhoneContract.RetryRegistrationListener mainlistener) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.setRegisterMainListener(mainlistener);
    }

    /**
     * @description 接听音视频来电。当用户主动接听来电时，请调用此方法。
     * @deprecated
     */
    @Deprecated
    public boolean answerCall() {
        // Returns false both when no runtime exists and when the SIP service refuses to answer.
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.answerCall();
    }

    @Deprecated
    public boolean makeCall(Context context, String dialPhoneNumber, String callerPhoneNumber, String callerUid, String callerAvater) {
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.makeCall(context, dialPhoneNumber, callerPhoneNumber, callerUid, callerAvater);
    }

    /**
     * @description 通话结束或取消通话。此方法可用于结束通话或者取消通话。
     * 如果在通话中点击此方法，表示要结束通话。如果在通话还未建立时点击此方法，则表示取消通话。
     * @deprecated
     */
    @Deprecated
    public void hangUp() {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.hangUp();
    }

    @Deprecated
    public void rejectAnswer() {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.rejectAnswer();
    }

    /**
     * 设置扬声器状态
     *
     * @return true-设置成功
     * @description 打开/关闭扬声器。通过设置此方法可打开或关闭扬声器。
     * @deprecated
     */
    @Deprecated
    public boolean setLoudspeakerStatus(boolean ison) {
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.setLoudspeakerStatus(ison);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setSpeakerStatus(boolean ison) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.setSpeakerStatus(ison);
    }

    /**
     * @description 注册监听器监听SIP账号注册状态
     * @deprecated
     */
    @Deprecated
    public void addRegistrationListener(JalneLixPhoneContract.RegistrationListener listener) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.addRegistrationListener(listener);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void removeRegistrationListener(JalneLixPhoneContract.RegistrationListener l) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.removeRegistrationListener(l);
    }

    /**
     * @description 没有来电时挂断。如果软件启动时
     * * 注册失败，它将不断尝试注册，如果您不想要它的活动
     * * 尝试注册，请在没有接收到呼叫时调用此方法。
     * @deprecated
     */
    @Deprecated
    public void noCallHangUp(boolean backGround) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.noCallHangUp();
    }

    /**
     * 视频重新获取关键帧，呼叫状态更改需要调用此方法
     *
     * @deprecated
     */
    @Deprecated
    public void UpdateCall(boolean background) {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        // background is passed to the SIP service unchanged.
        serviceInternal.UpdateCall(background);
    }




    /*****************************************************补充接口*****************************************************/

    /**
     * * 获取当前视频信息
     *
     * @return VideoFrameInfo 导播参数
     */
    @Deprecated
    public VideoFrameInfo getVideoFrameInfo() {
        if (mSDkRuntime == null) {
            // Null means the runtime does not exist; the SIP service may also return null.
            return null;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.getVideoFrameInfo();
    }


    /**
     * * 获取音频统计
     */
    @Deprecated
    public CallStatistics getAudioCallStatistics() {
        if (mSDkRuntime == null) {
            return null;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.getAudioCallStatistics();
    }

    /**
     * * 获取视频统计
     */
    @Deprecated
    public CallStatistics getVideoCallStatistics() {
        if (mSDkRuntime == null) {
            return null;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.getVideoCallStatistics();
    }

    /**
     * * 停止视频流
     */
    @Deprecated
    public boolean stopVideoChannel() {
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.stopVideoChannel();
    }


    /**
     * * 开启视频流
     */
    @Deprecated
    public boolean startVideoChannel() {
        // Returns true whenever the runtime exists, whatever the SIP service does, whereas
        // stopVideoChannel returns the service's own result.
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.startVideoChannel();
        return true;
    }

    /**
     * * 支持hardware切换
     */
    @Deprecated
    public boolean setupVideoStream(int kbps, int fps, long remoteVideoView, long localVideoView, VideoSize size) {
        // Bitrate, frame rate, view handles and size pass through unchanged; false when no runtime
        // exists.
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.setupVideoStream(kbps, fps, remoteVideoView, localVideoView, size);
    }

    /**
     * 通话是否结束
     *
     * @return Boolean
     */
    @Deprecated
    public boolean isCallFinish() {
        if (mSDkRuntime == null) {
            // Returns false when no runtime exists, the same value as an unfinished call.
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.isCallFinish();
    }


    /**
     * 重置网络
     */
    @Deprecated
    public void ResetTransport() {
        if (mSDkRuntime == null) {
            return;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        serviceInternal.ResetTransport();
    }

    /**
     * 暂停 恢复 mic
     */
    @Deprecated
    public boolean muteMic(boolean isMuteMic) {
        if (mSDkRuntime == null) {
            return false;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.muteMic(isMuteMic);
    }

    /**
     * 接听电话
     *
     * @param turnOnVideo 是否开启视频
     */
    @Deprecated
    public boolean AnswerCall(boolean turnOnVideo) {
        // Works without the runtime: it accepts the Call held in JalneLixPhoneCallInfo, passing
        // true and turnOnVideo, and returns false only when no call is stored.
        Call innerCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (null != innerCall) {
            innerCall.Accept(true, turnOnVideo);
            return true;
        }
        return false;
    }

    /**
     * 来电头像地址
     */
    @Deprecated
    public String getIncomeAvatarUrl() {
        if (mSDkRuntime == null) {
            return null;
        }
        ServiceInternal serviceInternal = mSDkRuntime.getSipService();
        return serviceInternal.getIncomeAvatarUrl();
    }

    /**
     * 内部服务 用来保活进程
     */
    public static class InnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            String channelId = JalneLixNotificationCompat.getChannelId(this);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this);
            notification.setChannelId(channelId);
            startForeground(1213, notification.build());
            stopSelf();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            stopForeground(true);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * JSON field names and command values shared by push parsing and mqttHangUp; changing one
     * changes the message format exchanged with other devices.
     */
    interface MqttKey {
        String DATA = "data";
        String TRANSACTION_ID = "transactionID";
        String EXPIRED_AT = "expiredAt";
        String TITLE = "title";
        String CONTENT = "content";
        String CALLERIMG = "callerImg";
        String MAKE_CALL = "makeCall";
        String HANG_UP_CALL = "hangUpCall";
        String TO_SIP_NO = "toSipNO";
        String DOOR_GUID = "doorGuid";
        String APP_ROOM_ID = "appRoomID";
        String DOOR_ID = "doorID";
        String DOOR_NAME = "doorName";
        String DOOR_SIP_NO = "doorSipNO";
        String INCOMING_TYPE = "incomingType";
        String CALL_TIME_OUT = "callTimeout";
        String DISTURB_SIP = "disturbSip";
        String DEVICE_NAME = "deviceName";
        String DEVICE_SIP_NO = "deviceSipNO";
    }
}
