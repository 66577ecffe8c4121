/*
 * Gives typed put and get calls over one SharedPreferences file per instance, plus static helpers
 * that find or delete the XML file behind a name. get() creates the shared default instance lazily
 * with double-checked locking, and onExit drops it so the next get() opens it again. Each put
 * opens its own editor and applies the change asynchronously. Each getter without a default
 * returns null, false or zero when the key is absent.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanbetix.mobile.BaseAppConfig;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences in one named file. get() returns the app-wide default file; other files are
 * opened with the constructor. Byte arrays are stored as Base64 text.
 */
public class ShareUtils {

    private static final String DEFAULT_FILE = "bsh_share_data";

    /**
     * Volatile so that the double-checked locking in get() hands other threads a fully built
     * instance.
     */
    private static volatile ShareUtils sDefault;

    private final SharedPreferences mPreferences;

    public ShareUtils(Context cxt, String name) {
        // A static instance built with the application context holds no activity or other
        // short-lived context alive.
        mPreferences = cxt.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static ShareUtils get() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each building one.
        if (sDefault == null) {
            synchronized (ShareUtils.class) {
                if (sDefault == null) {
                    sDefault = new ShareUtils(BaseAppConfig.getApplication(), DEFAULT_FILE);
                }
            }
        }
        return sDefault;
    }

    /**
     * Releases the default instance when the app leaves; the next get() opens it again.
     */
    public static void onExit() {
        // Only the reference is dropped; callers still holding the old instance keep using it, and
        // the stored data stays on disk.
        sDefault = null;
    }

    public static boolean existSpFile(Context context, String name) {
        return getSpFile(context, name).exists();
    }

    public static boolean deleteSpFile(Context context, String name) {
        // commit() writes synchronously, so the file and the cached preferences for this name are
        // empty before the file is removed.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        File file = getSpFile(context, name);
        // Returns true when the file was never there; otherwise returns the result of delete().
        return !file.exists() || file.delete();
    }

    private static File getSpFile(Context context, String name) {
        File dataDir = new File(context.getApplicationInfo().dataDir);
        // Android's default location for preference files, e.g. name "bsh_share_data" gives
        // <dataDir>/shared_prefs/bsh_share_data.xml.
        return new File(new File(dataDir, "shared_prefs"), name + ".xml");
    }

    public SharedPreferences.Editor getEditor() {
        // A fresh editor; nothing is stored until the caller calls commit() or apply().
        return mPreferences.edit();
    }

    public boolean isContains(String key) {
        return mPreferences.contains(key);
    }

    public void put(String key, Set<String> value) {
        // apply() updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        mPreferences.edit().putStringSet(key, value).apply();
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, byte[] value) {
        // NO_WRAP keeps the text on one line, e.g. bytes {1, 2, 3} are stored as "AQID". A null
        // array stores a null string, which removes the key.
        put(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // Returns null when the key is absent, and throws ClassCastException when the key holds a
        // non-string value.
        return mPreferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        return mPreferences.getStringSet(key, null);
    }

    public byte[] getBytes(String key) {
        String value = getString(key);
        // Decodes with the same flag; stored text that isn't Base64 throws
        // IllegalArgumentException.
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public float getFloat(String key) {
        return mPreferences.getFloat(key, 0f);
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    public String[] allKeys() {
        return mPreferences.getAll().keySet().toArray(new String[0]);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public void clear() {
        // Asynchronous, unlike the commit() in deleteSpFile.
        mPreferences.edit().clear().apply();
    }
}
