/*
 * Keeps the MQTT lock topics the app is subscribed to, cached in memory and saved through
 * UserInfoSettingManager, and sends each change to an MqttPushControlInterface as subscribe and
 * unsubscribe arrays. getTopics reloads the cache from storage whenever it is null or empty. The
 * add, remove and setTopics methods call it first, then update the list, save it and send only the
 * difference. Subscription and publish calls are dropped while no push control center is set, and
 * clear() drops both the cache and the center. It also holds a list of MQTT callback listeners
 * without duplicates.
 */
package com.jalnelix.sdk;

import android.text.TextUtils;

import com.jalnelix.mqtt.MqttCallbackControlCenter;
import com.jalnelix.mqtt.MqttCallbackListener;
import com.jalnelix.mqtt.MqttPushControlInterface;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class LockTopicManager {
    private List<MqttCallbackListener> mqttCallbackListeners;
    private MqttPushControlInterface mPushControlCenter;//推送订阅与取消
    private List<String> topics;

    /**
     * Holder idiom: the single instance is created when Holder is first loaded, and JVM class
     * initialization keeps that thread-safe.
     */
    public static LockTopicManager instance() {
        return LockTopicManager.Holder.INSTANCE;
    }

    private LockTopicManager() {
    }

    public void addMqttCallbackListener(MqttCallbackControlCenter mqttCallbackListener) {
        if (mqttCallbackListeners == null) mqttCallbackListeners = new ArrayList<>();
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!mqttCallbackListeners.contains(mqttCallbackListener)) {
            mqttCallbackListeners.add(mqttCallbackListener);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change the manager's
     * listeners.
     */
    public List<MqttCallbackListener> getMqttCallbackListener() {
        if (mqttCallbackListeners == null) mqttCallbackListeners = new ArrayList<>();
        return mqttCallbackListeners;
    }

    public void removeMqttCallbackListener(MqttCallbackListener mqttCallbackListener) {
        if (mqttCallbackListeners == null) return;
        int index = mqttCallbackListeners.indexOf(mqttCallbackListener);
        if (index >= 0) {
            mqttCallbackListeners.remove(index);
        }
    }

    public boolean isTopicEmpty() {
        String[] strings = getTopics();
        return strings == null || strings.length == 0;
    }

    public LockTopicManager setPushControlCenter(MqttPushControlInterface pushControlCenter) {
        this.mPushControlCenter = pushControlCenter;
        return this;
    }

    public String[] getTopics() {
        if (topics == null || topics.isEmpty()) {
            topics = UserInfoSettingManager.getInstance().getTopicsLock();
        }
        // Returns a new array on each call, so callers cannot change the cache through it.
        return topics.toArray(new String[topics.size()]);
    }

    /**
     * 删除某个已经订阅的主题
     */
    public synchronized void removeTopic(String topicLock) {
        getTopics();
        // Saves and unsubscribes only when the topic was present. For example, removing "a" from
        // [a,b] saves [b] and calls executeMqttTopic(null, ["a"]).
        if (topics.remove(topicLock)) {
            UserInfoSettingManager.getInstance().saveTopicsLock(topics);
            executeMqttTopic(null, new String[]{topicLock});
        }
    }

    /**
     * 真正执行订阅与取消
     *
     */
    public void executeMqttTopic(String[] newTopic, String[] lastTopic) {
        if (mPushControlCenter != null) {
            mPushControlCenter.subscribeAndUnsubscribeTopic(newTopic, lastTopic);
        }
    }

    /**
     * 增加新订阅主题
     */
    public synchronized void addNewTopic(String topicLock) {
        getTopics();
        if (!topics.contains(topicLock)) {
            topics.add(topicLock);
            //保存主题
            UserInfoSettingManager.getInstance().saveTopicsLock(topics);
            executeMqttTopic(new String[]{topicLock}, null);
        }
    }


    /**
     * 全量设置主题
     *
     * @param newTopic 新的主题列表
     */
    public synchronized void setTopics(List<String> newTopic) {
        getTopics();
        // The comparison ignores order, so [a,b] against [b,a] sends nothing and saves nothing.
        if (isSame(topics, newTopic)) {
            return;
        }
        // For a cache of [a,b] and a new list of [b,c], "a" is unsubscribed and "c" is subscribed.
        String[] lastTopic = calculateDiff(topics, newTopic);
        String[] realTopic = calculateDiff(newTopic, topics);
        executeMqttTopic(realTopic, lastTopic);
        UserInfoSettingManager.getInstance().saveTopicsLock(newTopic);
        // Stores the caller's list itself, so later changes the caller makes to it also change the
        // cache.
        topics = newTopic;
    }

    /**
     * Returns the entries of firstList that are missing from secList. It returns null when
     * firstList is null, and all of firstList when secList is null.
     */
    public String[] calculateDiff(List<String> firstList, List<String> secList) {
        String[] lastTopic = null;
        if (firstList != null) {
            if (secList == null) {
                lastTopic = firstList.toArray(new String[firstList.size()]);
            } else {
                List<String> lastTopicList = new ArrayList<>(firstList);
                lastTopicList.removeAll(secList);
                lastTopic = lastTopicList.toArray(new String[lastTopicList.size()]);
            }
        }
        return lastTopic;
    }

    private boolean isSame(List<String> oldTopic, List<String> newTopic) {
        if (oldTopic == newTopic) return true;
        // With equal sizes, it checks only that each new entry is contained in the old list, so
        // [a,a,b] and [a,b,b] count as the same.
        if (oldTopic == null || newTopic == null || oldTopic.size() != newTopic.size()) return false;
        for (String topic : newTopic) {
            if (!oldTopic.contains(topic)) return false;
        }
        return true;
    }

    public void publishMqttMessage(String topicLock, String payload) {
        if (TextUtils.isEmpty(payload) || TextUtils.isEmpty(topicLock)) {
            return;
        }
        // getBytes() uses the platform default charset. QoS 1 asks MQTT for at-least-once
        // delivery.
        MqttMessage message = new MqttMessage(payload.getBytes());
        message.setQos(1);
        if (mPushControlCenter != null) {
            mPushControlCenter.publish(topicLock, message);
        }
    }

    /**
     * 清除当前内存中的topic
     */
    public static void clear() {
        // After clearing, the next getTopics reloads from storage. Publishing and subscribing do
        // nothing until setPushControlCenter is called again.
        instance().topics = null;
        instance().mPushControlCenter = null;
    }

    static final class Holder {
        static final LockTopicManager INSTANCE = new LockTopicManager();
    }
}
