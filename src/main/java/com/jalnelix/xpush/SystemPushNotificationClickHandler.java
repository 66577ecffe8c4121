/*
 * Turns a tapped push notification from several vendor formats into a single callback call. Each
 * router reads cmd, transactionID, title and content, plus data, from a Bundle, a JSON string, a
 * JSON array or a string map. It passes cmd, data as text and transactionID to the one registered
 * OnClickNotificationCallback. The result is the callback's answer, or false when input is missing
 * or unusable or no callback is set. The static isSystemPushClicked flag lets routerFromBundle
 * consume a click once; every router except the Huawei one clears it.
 */
package com.jalnelix.xpush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalnelix.xpush.interfaces.OnClickNotificationCallback;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemPushNotificationClickHandler {
    private static final String TAG = "NotificationClick";

    /**
     * When true, each router logs the parsed fields; title and content are otherwise unused.
     */
    private static boolean DEBUG = false;

    private static OnClickNotificationCallback sOnClickNotificationCallback;

    /**
     * Public and writable from outside. When routerFromBundle finds it true, it resets the flag
     * and returns true without calling the callback.
     */
    public static boolean isSystemPushClicked = false;

    /**
     * 从 Bundle 中解析通知并分发，包含小米的 MiPushMessage
     */
    public static boolean routerFromBundle(Context context, Bundle extras) {
        if (extras == null) return false;
        // A Xiaomi message arrives as a serialized MiPushMessage under "key_message". Its content
        // is routed as JSON through routerFromJsonString, bypassing the flag check below.
        if (extras.containsKey("key_message")) {
            Serializable serializable = extras.getSerializable("key_message");
            if (serializable instanceof MiPushMessage) {
                MiPushMessage miPushMessage = (MiPushMessage) serializable;
                String jsonString = miPushMessage.getContent();
                return routerFromJsonString(context, jsonString);
            }
        }
        // The class lock makes the read and reset one step, so two concurrent calls here cannot
        // both consume the same click.
        synchronized (SystemPushNotificationClickHandler.class) {
            // 已标记为点击过的，复位后直接视为已处理
            if (isSystemPushClicked) {
                isSystemPushClicked = false;
                return true;
            }
        }
        isSystemPushClicked = false;
        String cmd = extras.getString("cmd");
        String transactionID = extras.getString("transactionID");
        String title = extras.getString("title");
        String content = extras.getString("content");
        // data may be any Bundle value. String.valueOf turns a missing entry into the text "null"
        // before it reaches the callback.
        Object data = extras.get("data");

        if (DEBUG) {
            String logContent = String.format("routerFromBundle cmd[%s] transactionID[%s] title[%s] content[%s] data[%s]", cmd, transactionID, title, content, data);
            Log.d(TAG, logContent);
        }

        return routerToCallback(context, cmd, String.valueOf(data), transactionID);
    }

    /**
     * Hua wei
     * 解析 JSON 数组中的第一条消息并分发
     */
    @Deprecated
    public static boolean routerFromHuawei(Context context, String jsonStr) {
        // Routes only the first array element, and only if it is a JSON object. An empty array, a
        // non-object first element or malformed text returns false.
        if (TextUtils.isEmpty(jsonStr)) return false;

        JSONArray array;
        try {
            array = new JSONArray(jsonStr);
            int len = array.length();
            Log.e(TAG, "onEvent: " + "len = " + len);
            if (len > 0) {
                Object o = array.get(0);
                Log.e(TAG, "onEvent: " + "obj = " + o);
                if (o instanceof JSONObject) {
                    JSONObject jsonMessage = (JSONObject) o;

                    String cmd = getString(jsonMessage, "cmd");
                    String transactionID = getString(jsonMessage, "transactionID");
                    String title = getString(jsonMessage, "title");
                    String content = getString(jsonMessage, "content");
                    Object data = getObject(jsonMessage, "data");

                    if (DEBUG) {
                        String logContent = String.format("routerFromHuawei cmd[%s] transactionID[%s] title[%s] content[%s] data[%s]", cmd, transactionID, title, content, data);
                        Log.d(TAG, logContent);
                    }

                    return routerToCallback(context, cmd, String.valueOf(data), transactionID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 解析 JSON 字串形式的消息并分发
     */
    public static boolean routerFromJsonString(Context context, String jsonStr) {
        // For malformed text, toJSON returns null and every getter then returns null. The callback
        // still runs, with a null cmd and "null" as data.
        if (TextUtils.isEmpty(jsonStr)) return false;

        JSONObject jsonObject = toJSON(jsonStr);
        String cmd = getString(jsonObject, "cmd");
        String transactionID = getString(jsonObject, "transactionID");
        String title = getString(jsonObject, "title");
        String content = getString(jsonObject, "content");
        Object data = getObject(jsonObject, "data");

        if (DEBUG) {
            String logContent = String.format("routerFromJsonString cmd[%s] transactionID[%s] title[%s] content[%s] data[%s]", cmd, transactionID, title, content, data);
            Log.d(TAG, logContent);
        }

        SystemPushNotificationClickHandler.isSystemPushClicked = false;
        return routerToCallback(context, cmd, String.valueOf(data), transactionID);
    }

    /**
     * vivo
     * 解析 Map 形式的消息并分发
     */
    public static boolean routerFromVivo(Context context, Map<String, String> paramsJson) {
        // Values are passed through as stored, so a missing data entry stays null here rather than
        // becoming "null".
        if (paramsJson == null) return false;

        String cmd = paramsJson.get("cmd");
        String transactionID = paramsJson.get("transactionID");
        String title = paramsJson.get("title");
        String content = paramsJson.get("content");
        String data = paramsJson.get("data");

        if (DEBUG) {
            String logContent = String.format("routerFromVivo cmd[%s] transactionID[%s] title[%s] content[%s] data[%s]", cmd, transactionID, title, content, data);
            Log.d(TAG, logContent);
        }
        SystemPushNotificationClickHandler.isSystemPushClicked = false;

        return routerToCallback(context, cmd, data, transactionID);
    }

    private static JSONObject toJSON(final String jsonVal) {
        if (TextUtils.isEmpty(jsonVal)) return null;
        JSONObject JSON = null;
        try {
            JSON = new JSONObject(jsonVal);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return JSON;
    }

    /**
     * has is checked first, so an absent key returns null without an exception.
     */
    private static String getString(final JSONObject jsonObject, final String key) {
        if (jsonObject == null || key == null) return null;
        String val = null;
        if (jsonObject.has(key)) try {
            val = jsonObject.getString(key);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    private static Object getObject(final JSONObject jsonObject, final String key) {
        if (jsonObject == null || key == null) return null;
        Object val = null;
        if (jsonObject.has(key)) try {
            val = jsonObject.get(key);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * 公共的路由分发
     *
     * @param context
     * @param cmd
     * @param data
     * @param transactionID
     */
    private static boolean routerToCallback(Context context, String cmd, String data, String transactionID) {
        // With no registered callback, every router reports false.
        if (sOnClickNotificationCallback != null) {
            return sOnClickNotificationCallback.onClickNotification(context, cmd, data, transactionID);
        }
        return false;
    }

    /**
     * Only one callback is kept: a later call replaces it, and null stops all dispatch.
     */
    public static void setOnClickNotificationCallback(OnClickNotificationCallback onClickNotificationCallback) {
        sOnClickNotificationCallback = onClickNotificationCallback;
    }
}
