/*
 * Stores per-user values in one private preferences file, reached through the SDK's application
 * context. Each topic list is kept as a single string, with items joined by a newline and split
 * again on read. Every get therefore returns a new ArrayList that the caller may change, and a
 * change is kept only once the list is saved back.
 */
package com.jalnelix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnelix.sdk.core.JalnelixSDKManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Per-user settings of the SDK in its preferences: the phone and nation code of the user, the
 * MQTT topics of the rooms (TopicManager) and of the locks (LockTopicManager).
 */
public class UserInfoSettingManager {
    private static final String SP_NAME = "jalnelix_sdk_user";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NATION_CODE = "nation_code";
    private static final String KEY_TOPICS = "topics";
    private static final String KEY_TOPICS_LOCK = "topics_lock";
    /**
     * An item that contains a newline comes back as two items.
     */
    private static final String SEPARATOR = "\n";
    private static final UserInfoSettingManager INSTANCE = new UserInfoSettingManager();

    public static UserInfoSettingManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return JalnelixSDKManager.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getPhone() {
        return preferences().getString(KEY_PHONE, null);
    }

    public String getNationCode() {
        return preferences().getString(KEY_NATION_CODE, null);
    }

    /** The logged-in user, whom the BLE open-door broadcast names. */
    public void saveUser(String nationCode, String phone) {
        preferences().edit().putString(KEY_NATION_CODE, nationCode).putString(KEY_PHONE, phone).apply();
    }

    public List<String> getTopics() {
        return readList(KEY_TOPICS);
    }

    public void saveTopics(List<String> topics) {
        writeList(KEY_TOPICS, topics);
    }

    public List<String> getTopicsLock() {
        return readList(KEY_TOPICS_LOCK);
    }

    public void saveTopicsLock(List<String> topics) {
        writeList(KEY_TOPICS_LOCK, topics);
    }

    public void clear() {
        // Removes every key in this file at once: phone, nation code and both topic lists.
        preferences().edit().clear().apply();
    }

    private List<String> readList(String key) {
        // A missing key reads as the empty string and gives an empty list. Stored text a, newline,
        // b gives [a, b].
        String value = preferences().getString(key, "");
        List<String> list = new ArrayList<>();
        if (!value.isEmpty()) {
            list.addAll(Arrays.asList(value.split(SEPARATOR)));
        }
        return list;
    }

    private void writeList(String key, List<String> list) {
        StringBuilder builder = new StringBuilder();
        // A null list is stored as the empty string and read back as an empty list. Because split
        // drops trailing empty strings, [a, ""] is stored as a plus a newline and read back as
        // [a].
        if (list != null) {
            for (String item : list) {
                if (builder.length() > 0) builder.append(SEPARATOR);
                builder.append(item);
            }
        }
        preferences().edit().putString(key, builder.toString()).apply();
    }
}
