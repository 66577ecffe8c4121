/*
 * Converts between Java objects and JSON through one shared Gson instance, and reads fields from
 * org.json objects without letting exceptions escape. The Gson helpers return null for null input.
 * The TypeToken overload also returns null on an empty string or an IOException, while the Type
 * overload lets Gson's exceptions through. The JSONObject getters turn every failure into null or
 * a default the caller supplies.
 */
package com.lanbetix.mobile.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用前请先配置混合打包
 * <pre>
 *  ...
 *   -keep class com.google.gson.stream.** { *; }
 *   #gson
 *   -keep class com.google.** {*;}
 * </pre>
 */
public class GsonUtils {

    /**
     * Gson instances are thread-safe, so every conversion here uses this one instance, and getGson
     * hands out the same one.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        if (object != null) {
            return GSON.toJson(object);
        }
        return null;
    }

    public static <T> T fromJson(String json, Type type) {

        if (json == null || type == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {

        if (json == null || json.isEmpty() || type == null) {
            return null;
        }
        try {
            // Reads through the type adapter directly. Empty input was filtered out above, and a
            // read failure is printed and becomes null.
            return GSON.getAdapter(type).fromJson(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Gson getGson() {
        return GSON;
    }


    /**
     * @return 会捕获异常返回null
     */
    public static JSONObject toJSON(String json) {
        // Null or empty text and malformed JSON all yield null, so callers cannot tell these cases
        // apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(JSONObject json, String key) {
        String ret = null;
        if (json != null && key != null && json.has(key)) {
            try {
                ret = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Returns defaultValue when json or key is null, when the key is absent, or when the value
     * cannot be read as an int. For example, a missing key with default 5 gives 5, and the
     * two-argument overload below gives 0.
     */
    public static int getInt(JSONObject json, String key, int defaultValue) {
        int ret = defaultValue;
        if (json != null && key != null && json.has(key)) {
            try {
                ret = json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static Object getObject(JSONObject json, String key) {
        Object result = null;
        if (json != null && key != null && json.has(key)) {
            try {
                result = json.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Any value that is not an array yields null, including a missing key or a nested object.
     * getJSONObject below does the same for objects.
     */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        Object object = getObject(json, key);
        return object instanceof JSONArray ? (JSONArray) object : null;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        Object object = getObject(json, key);
        return object instanceof JSONObject ? (JSONObject) object : null;
    }
}
