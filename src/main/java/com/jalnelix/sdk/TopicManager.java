/*
 * Keeps the room topic list cached in memory, loading it lazily from UserInfoSettingManager. Every
 * change is saved there first and then forwarded as a subscribe/unsubscribe call to the push
 * control center when one is set. All methods that touch the cached list synchronize on the
 * singleton.
 */
package com.jalnelix.sdk;


import com.jalnelix.mqtt.MqttPushControlInterface;

import java.util.ArrayList;
import java.util.List;


/**
 * Singleton holding the room topic list (app/room_id/<id>) in memory, backed by
 * UserInfoSettingManager. Each change is saved, then sent as subscribe/unsubscribe through the
 * push control center if one is set. LockTopicManager does the same for the locks.
 */
public class TopicManager {
    private MqttPushControlInterface mPushControlCenter;//推送订阅与取消
    private List<String> topics;

    public static TopicManager instance() {
        return TopicManager.Holder.INSTANCE;
    }

    private TopicManager() {
    }

    public TopicManager setPushControlCenter(MqttPushControlInterface pushControlCenter) {
        this.mPushControlCenter = pushControlCenter;
        return this;
    }

    /**
     * The list is re-read from settings whenever the cache is null or empty, so an empty list is
     * reloaded on every call.
     */
    public synchronized String[] getTopics() {
        if (topics == null || topics.isEmpty()) {
            topics = UserInfoSettingManager.getInstance().getTopics();
        }
        return topics.toArray(new String[topics.size()]);
    }

    /**
     * 删除某个已经订阅的主题
     */
    public synchronized void removeTopic(String topic) {
        // Loads the cache first, so the remove works on the saved list even before anything has
        // been read.
        getTopics();
        if (topics.remove(topic)) {
            UserInfoSettingManager.getInstance().saveTopics(topics);
            executeMqttTopic(null, new String[]{topic});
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
    public synchronized void addNewTopic(String topic) {
        getTopics();
        // A duplicate add changes nothing: no save and no subscribe.
        if (!topics.contains(topic)) {
            topics.add(topic);
            //保存主题
            UserInfoSettingManager.getInstance().saveTopics(topics);
            executeMqttTopic(new String[]{topic}, null);
        }
    }


    /**
     * 全量设置主题
     *
     * @param newTopic 新的主题列表
     */
    public synchronized void setTopics(List<String> newTopic) {
        getTopics();
        // The comparison ignores order, so [a,b] against [b,a] returns early with no save or MQTT
        // call.
        if (isSame(topics, newTopic)) {
            return;
        }
        // Example: old [a,b] and new [b,c] give lastTopic [a] to unsubscribe and realTopic [c] to
        // subscribe.
        String[] lastTopic = calculateDiff(topics, newTopic);
        String[] realTopic = calculateDiff(newTopic, topics);
        executeMqttTopic(realTopic, lastTopic);
        UserInfoSettingManager.getInstance().saveTopics(newTopic);
        // The caller's list itself becomes the cache, so later adds and removes change that list.
        topics = newTopic;
    }

    /**
     * A null first list gives null, and a null second list gives every entry of the first.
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
        if (oldTopic == null || newTopic == null || oldTopic.size() != newTopic.size()) return false;
        for (String topic : newTopic) {
            if (!oldTopic.contains(topic)) return false;
        }
        return true;
    }

    /**
     * 清除当前内存中的topic
     */
    public static void clear() {
        // Locks the same monitor as the synchronized methods, so the reset never lands inside an
        // add, remove or set.
        synchronized (instance()) {
            instance().topics = null;
            instance().mPushControlCenter = null;
        }
    }

    static final class Holder {
        static final TopicManager INSTANCE = new TopicManager();
    }
}
