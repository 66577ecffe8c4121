/*
 * Thin static wrappers over SharedPreferences for strings, ints, booleans and longs. Every call
 * opens the named file in MODE_PRIVATE, so a setter and its getter must be given the same
 * pref_name to see the same value. Each setter writes one key and commits it before returning.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences类
 *
 */

public class PreferencesUtils {
    public static final String PREFERENCES_FILE = "bsh_v2_default_sp";

    public static void setStringPreference(Context context, String pref_name, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is discarded,
        // so a failed write goes unnoticed by the caller.
        editor.commit();
    }

    public static String getStringPreference(Context context, String pref_name, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // defValue is returned when the key is absent; a key stored with a different type makes
        // the read throw ClassCastException.
        return preferences.getString(key, defValue);
    }

    public static void setIntPreference(Context context, String pref_name, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntPreference(Context context, String pref_name, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // int and long are distinct stored types here, so a value written with setLongPreference
        // and read through getIntPreference throws.
        return preferences.getInt(key, defValue);
    }

    public static void setBoolPreference(Context context, String pref_name, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolPreference(Context context, String pref_name, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    public static void setLongPreference(Context context, String pref_name, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public static void removePreference(Context context, String pref_name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static long getLongPreference(Context context, String pref_name, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return preferences.getLong(key, defValue);
    }
}
