/*
 * Receives push SDK callbacks and forwards their payloads into the app. Notification payloads,
 * whether shown while the app runs or opened by a tap, are turned into a JSON object whose "input"
 * string is parsed into a nested object. That object is then handed to LockMqttManager under the
 * source tag "alipush". Pass-through messages instead serve as the signal that a lock has woken
 * up: if setPendingVideoCall stored device details beforehand, onMessage broadcasts them locally
 * to the MQTT module once and then clears them. The static pending field is what links the earlier
 * wake command to this later callback.
 */
package com.cytebex.smarthome.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.cytebex.smarthome.LockMqttManager.LockMqttManager;

import java.util.Map;

import timber.log.Timber;

public class MyMessageReceiver extends MessageReceiver {

    // 静态变量保存唤醒成功时需要的设备信息
    private static VideoCallInfo pendingVideoCallInfo = null;
    
    /**
     * 设置待处理的视频通话信息
     * 在发送唤醒命令时调用
     */
    public static void setPendingVideoCall(String deviceCode, String sn) {
        pendingVideoCallInfo = new VideoCallInfo(deviceCode, sn);
        Timber.tag("阿里推送，").d("保存视频通话信息: deviceCode=%s, sn=%s", deviceCode, sn);
    }
    
    /**
     * 清除待处理的视频通话信息
     */
    public static void clearPendingVideoCall() {
        pendingVideoCallInfo = null;
    }
    // 处于前台的消息接收回调了
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // title和summary分别对应消息的标题和内容。extraMap表示消息中心的KV值
        Timber.tag("阿里推送，").d("onNotificationReceivedInApp %s", title);
    }
    // 进入App以后的消息接收回调了
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // title和summary分别对应消息的标题和内容。extraMap表示消息中心的KV值
        Timber.tag("阿里推送，").d("onNotification %s", extraMap);
        // Copies the key/value map into a JSON object so that the string stored under "input" can
        // be replaced by its parsed form on the next line.
        JSONObject object = JSONObject.from(extraMap);
        object.put("input", JSONObject.parseObject(extraMap.get("input")));
        LockMqttManager.getInstance().handleMessage("alipush",object.toJSONString());

    }

    /**
     * 透传消息的的回调方法
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // title和body分别对应消息的标题和内容
        Timber.tag("阿里推送，").d("onMessage %s", JSON.toJSON(cPushMessage));

        if (cPushMessage != null) {
            try {
                // 如果存在待处理的视频通话信息，发送MQTT广播
                VideoCallInfo videoCallInfo = pendingVideoCallInfo;
                // Any non-null pass-through message counts as the wake-up signal, and its content
                // is not inspected. Without pending info, nothing is sent.
                if (videoCallInfo != null) {
                    Timber.tag("阿里推送，").d("检测到唤醒成功，发送MQTT广播: deviceCode=%s, sn=%s",
                            videoCallInfo.getDeviceCode(), videoCallInfo.getSn());

                    // 发送本地广播给 MQTT 模块
                    Intent mqttIntent = new Intent("com.android.main.mqtt");
                    mqttIntent.putExtra("session", "lockWakeup");
                    mqttIntent.putExtra("deviceCode", videoCallInfo.getDeviceCode());
                    mqttIntent.putExtra("sn", videoCallInfo.getSn());

                    // After broadcasting, the info is cleared so a later message does not repeat
                    // the wake-up broadcast for the same device.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(mqttIntent);

                    // 清除待处理信息
                    clearPendingVideoCall();
                }
            } catch (Exception e) {
                Timber.tag("阿里推送，").e(e, "处理唤醒成功消息失败");
            }
        }
    }
    // 点击通知之后的回调了 onNotificationOpened
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Timber.tag("阿里推送，").d("onNotificationOpened s=[%s], s1=[%s] s2=[%s]", title, summary, extraMap);
        // Here the extras arrive as one JSON string. A missing "input" key falls back to "{}",
        // which gives an empty nested object.
        JSONObject object = JSON.parseObject(extraMap);
        object.put("input", JSONObject.parseObject((String) object.getOrDefault("input", "{}")));
        LockMqttManager.getInstance().handleMessage("alipush",object.toJSONString());
    }
    // 没用的回调了
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Timber.tag("阿里推送，").d("onNotificationClickedWithNoAction %s", title);
    }
    // 删除通知
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Timber.tag("阿里推送，").d("onNotificationClickedWithNoAction %s", messageId);
    }
    // 控制通知栏打开与关闭
    @Override
    public boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        // Returning true lets every notification be shown; extraMap is not consulted.
        return true;
    }
    // 控制通知栏打开与关闭
    @Override
    public void onNotificationShow(Context context, String title, String summary, Map<String, String> extraMap) {
        super.onNotificationShow(context, title, summary, extraMap);
    }
}
