/*
 * Static helpers shared by the app: reading manifest meta-data as text, forwarding log calls to
 * DLog, lenient JSON accessors, string-to-number parsing, date formatting and sending broadcasts
 * inside the app's own package. Nearly every helper catches its checked failure, prints the stack
 * trace and returns a fallback such as null, 0, false, "" or a caller-given default instead of
 * throwing. The JSON helpers come in two styles: the getJson* ones call the getter directly and
 * rely on the caught exception for missing keys, while getString, getDouble, getInt and getObject
 * check has(key) first. The only shared state is one Gson instance that also writes null fields.
 */
package com.jalnelix.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.jalnelix.log.DLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * serializeNulls makes Gson write fields holding null as JSON null instead of leaving them
     * out.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static Gson getGSON() {
        return GSON;
    }

    /**
     * 获取配置文件中的值
     *
     * @param context
     * @param key     键 比如 "app_id"
     * @return 字串的值
     */
    public static String getConfigString(Context context, String key) {
        // Each later pass runs only while config is null or empty. A missing key gives null in the
        // first pass, 0 from getInt (so "") and 0 from getFloat (so ""), and the method returns
        // "". Any exception, such as absent meta-data, is printed and leaves config as it was.
        String config = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            // The value is kept as an Object here, so a meta-data integer 5 already becomes "5" in
            // this pass.
            config = value == null ? null : String.valueOf(value);
            if (config == null) {
                i("UICOMMON", "please set config value for " + key + " in manifest.xml first");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Second pass: reads the key as an int; 0 is treated as unset and turned into "" so the
        // float pass still runs.
        if (TextUtils.isEmpty(config)) {

            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                int valInt = appInfo.metaData.getInt(key);

                if (valInt == 0) {
                    i("UICOMMON", "please set config value for " + key + " in manifest.xml first");

                }

                config = valInt == 0 ? "" : valInt + "";
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Third pass: reads the key as a float; 0f is treated as unset, so a real configured zero
        // is returned as "".
        if (TextUtils.isEmpty(config)) {
            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                float valFloat = appInfo.metaData.getFloat(key);

                if (valFloat == 0f) {
                    i("UICOMMON", "please set config value for " + key + " in manifest.xml first");
                }

                config = valFloat == 0f ? "" : valFloat + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return config;
    }

    public static void e(String tag, String msg) {
        DLog.e(tag, msg);

    }

    public static void i(String tag, String msg) {
       DLog.i(tag, msg);

    }

    public static void d(String tag, String msg) {
        DLog.d(tag, msg);

    }

    public static void w(String tag, String msg) {
        DLog.w(tag, msg);
    }

    /**
     * A null object or a missing or non-int value gives 0, so 0 cannot be told apart from a stored
     * 0.
     */
    public static int getJsonInt(JSONObject dataJson, String key) {
        if (dataJson == null) {
            return 0;
        }
        int iResult = 0;
        try {
            iResult = dataJson.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iResult;
    }

    /**
     * Only JSONException is caught; a missing or non-boolean value gives false.
     */
    public static boolean getJsonBoolean(JSONObject dataJson, String key) {

        boolean bResult = false;
        try {
            bResult = dataJson.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * A missing or non-long value gives 0.
     */
    public static long getJsonLong(JSONObject dataJson, String key) {
        long iResult = 0;
        try {
            iResult = dataJson.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iResult;
    }

    /**
     * A null object gives null, and so does a missing key, through the caught exception.
     */
    public static String getJsonString(JSONObject dataJson, String key) {
        if (dataJson == null) {
            return null;
        }
        String iResult = null;
        try {
            iResult = dataJson.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iResult;
    }

    public static String getJsonArrayString(JSONArray array, int pos) {

        String iResult = null;
        try {
            iResult = array.getString(pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iResult;
    }

    /**
     * getString throws instead of returning null, so iResult is null only when that exception was
     * caught; only then is the default used.
     */
    public static String getJsonString(JSONObject dataJson, String key, String defalutValue) {
        String iResult = null;
        try {
            iResult = dataJson.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == iResult) {
            iResult = defalutValue;
        }
        return iResult;
    }

    public static void putJsonValue(JSONObject dataJson, String key, Object value) {
        try {
            dataJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Malformed text gives null.
     */
    public static JSONObject getJSONObject(String JSONString) {
        JSONObject json = null;
        try {
            json = new JSONObject(JSONString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;

    }

    /**
     * Read as a double and narrowed to float, so precision beyond float is lost; a missing value
     * gives 0.
     */
    public static float getJsonFloat(JSONObject dataJson, String key) {
        float iResult = 0;
        try {
            iResult = (float) dataJson.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iResult;
    }

    public static JSONArray getJsonArray(JSONObject dataJson, String key) {
        if (dataJson == null) {
            return null;
        }
        JSONArray iResult = null;
        try {
            iResult = dataJson.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iResult;
    }

    /**
     * A null or empty array gives null; an index outside the array throws JSONException, which is
     * printed and leaves null.
     */
    public static JSONObject getJsonObject(JSONArray array, int number) {
        JSONObject obj = null;
        if (array != null && array.length() > 0) {
            try {
                obj = (JSONObject) array.get(number);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Every element is cast to Integer. Once get throws a JSONException, the loop stops and the
     * elements gathered so far are returned.
     */
    public static List<Integer> JSONArrayToList(JSONArray jsonArray) {
        List<Integer> list = new ArrayList<Integer>();
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                list.add((Integer) jsonArray.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * splitType is a regular expression, and String.split drops trailing empty parts: "a,b,," with
     * "," gives [a, b].
     */
    public static List<String> StringToArray(String text, String splitType) {
        List<String> list = new ArrayList<String>();
        String[] strs = text.split(splitType);
        for (String str : strs) {
            list.add(str);
        }
        return list;
    }

    /**
     * second is in seconds and is multiplied by 1000 for Date's milliseconds. The format uses the
     * default locale and time zone.
     */
    public static String dateFormat(long second, String format) {
        Date date = new Date(second * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Null or empty input gives "". Otherwise the text is wrapped in double quotes unless it
     * already starts and ends with one: abc becomes "abc", while "abc" stays as it is.
     */
    public static String convertToQuotedString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int last = str.length() - 1;
        if (last >= 0) {
            if (str.charAt(0) != '\"' || str.charAt(last) != '\"') {
                str = "\"" + str + "\"";
            }
        }
        return str;
    }

    /**
     * isDigitsOnly rejects signs and decimal points, so "-5" returns defvalue. An empty string
     * passes that check but fails to parse, and "2147483648" overflows int; both are caught and
     * also return defvalue.
     */
    public static int asInt(final String str, final int defvalue) {

        if (!TextUtils.isDigitsOnly(str)) {
            return defvalue;
        }
        int intValue = defvalue;
        try {
            intValue = Integer.parseInt(str);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return intValue;
    }

    /**
     * The intent is narrowed to this app by adding its package name as both a category and the
     * target package.
     */
    public static void sendBroadcast(Context context, Intent intent) {
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());

        // An intent that already names a component is sent as it is.
        boolean hasCustomPackage = intent.getComponent() != null;
        if (hasCustomPackage) {
            context.sendBroadcast(intent);
            return;
        }

        // On Android O and later, the first matching receiver in this app is looked up and set as
        // the explicit component; if none is found, the intent is sent with only its package set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ComponentName broadcastReceiver = queryIntentBroadcastReceiver(context, intent);
            if (broadcastReceiver != null) {
                intent.setComponent(broadcastReceiver);
            }
        }
        context.sendBroadcast(intent);
    }

    /**
     * 查找本应用内第一个能接收该广播的接收者组件，找不到时返回 null
     */
    private static ComponentName queryIntentBroadcastReceiver(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryBroadcastReceivers(intent, 0);
        final String packageName = context.getPackageName();
        // Entries with no activityInfo or from another package are skipped; if building the
        // ComponentName fails, the search moves on to the next entry.
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo == null || !packageName.equals(resolveInfo.activityInfo.packageName)) {
                continue;
            }
            try {
                return new ComponentName(context, resolveInfo.activityInfo.name);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null or empty gives def, and so does text Float.parseFloat rejects. Surrounding whitespace
     * is accepted, so " 1.5 " gives 1.5f.
     */
    public static float asFloat(String value, float def) {
        if (value == null || value.isEmpty()) return def;
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Same rules as asFloat, with double precision.
     */
    public static double asDouble(String value, double def) {
        if (value == null || value.isEmpty()) return def;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }


    /**
     * Empty or null text returns null without an attempt to parse; malformed text also gives null.
     */
    public static JSONObject toJSON(final String jsonVal) {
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
     * This and the getters below return their fallback (null or 0) for a null object, a null key
     * or a missing key, without throwing. Only a present value of the wrong type reaches the
     * catch.
     */
    public static String getString(final JSONObject jsonObject, final String key) {
        if (jsonObject == null || key == null) return null;
        String val = null;
        if (jsonObject.has(key)) try {
            val = jsonObject.getString(key);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static double getDouble(final JSONObject jsonObject, final String key) {
        if (jsonObject == null || key == null) return 0.0D;
        double val = 0.0D;
        if (jsonObject.has(key)) try {
            val = jsonObject.getDouble(key);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static int getInt(final JSONObject jsonObject, final String key) {
        if (jsonObject == null || key == null) return 0;
        int val = 0;
        if (jsonObject.has(key)) try {
            val = jsonObject.getInt(key);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static Object getObject(final JSONObject jsonObject, final String key) {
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
     * Returns null unless the stored value is itself a JSONObject, so a string or array under the
     * key gives null.
     */
    public static JSONObject getJSONObject(final JSONObject jsonObject, final String key) {
        Object obj = getObject(jsonObject, key);
        return obj instanceof JSONObject ? (JSONObject) obj : null;
    }
}
