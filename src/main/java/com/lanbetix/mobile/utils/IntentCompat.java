/*
 * Reads typed extras from an Intent by passing intent.getExtras() and the key to the matching
 * BundleCompat getter. Each overload without a default supplies zero, false or null. The intent
 * must not be null, since getExtras is called on it directly.
 */
package com.lanbetix.mobile.utils;

import android.content.Intent;

public class IntentCompat {

    public static boolean getBooleanExtra(Intent intent, String key) {
        return getBooleanExtra(intent, key, false);
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        return BundleCompat.getBoolean(intent.getExtras(), key, defaultValue);
    }

    public static byte getByteExtra(Intent intent, String key) {
        return getByteExtra(intent, key, (byte) 0);
    }

    /**
     * This overload returns a boxed Byte; the two-argument form unboxes it into a byte.
     */
    public static Byte getByteExtra(Intent intent, String key, byte defaultValue) {
        return BundleCompat.getByte(intent.getExtras(), key, defaultValue);
    }

    public static char getCharExtra(Intent intent, String key) {
        return getCharExtra(intent, key, (char) 0);
    }

    public static char getCharExtra(Intent intent, String key, char defaultValue) {
        return BundleCompat.getChar(intent.getExtras(), key, defaultValue);
    }


    public static short getShortExtra(Intent intent, String key) {
        return getShortExtra(intent, key, (short) 0);
    }

    public static short getShortExtra(Intent intent, String key, short defaultValue) {
        return BundleCompat.getShort(intent.getExtras(), key, defaultValue);
    }

    public static CharSequence getCharSequenceExtra(Intent intent, String key) {
        return getCharSequenceExtra(intent, key, null);
    }

    public static CharSequence getCharSequenceExtra(Intent intent, String key, CharSequence defaultValue) {
        return BundleCompat.getCharSequence(intent.getExtras(), key, defaultValue);
    }

    public static int getIntExtra(Intent intent, String key) {
        return getIntExtra(intent, key, 0);
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        return BundleCompat.getInt(intent.getExtras(), key, defaultValue);
    }

    public static long getLongExtra(Intent intent, String key) {
        // Delegates to getLong, the three-argument form for long extras, which is named
        // differently from the other typed getters.
        return getLong(intent, key, 0L);
    }

    public static long getLong(Intent intent, String key, long defaultValue) {
        return BundleCompat.getLong(intent.getExtras(), key, defaultValue);
    }

    public static float getFloatExtra(Intent intent, String key) {
        return getFloatExtra(intent, key, 0.0F);
    }

    public static float getFloatExtra(Intent intent, String key, float defaultValue) {
        return BundleCompat.getFloat(intent.getExtras(), key, defaultValue);
    }

    public static double getDoubleExtra(Intent intent, String key) {
        return getDoubleExtra(intent, key, 0.0);
    }

    public static double getDoubleExtra(Intent intent, String key, double defaultValue) {
        return BundleCompat.getDouble(intent.getExtras(), key, defaultValue);
    }

    public static String getStringExtra(Intent intent, String key) {
        // No default is passed here; the overload below supplies one itself.
        return BundleCompat.getString(intent.getExtras(), key);
    }

    public static String getStringExtra(Intent intent, String key, String defaultValue) {
        String value = getStringExtra(intent, key);
        // A null lookup result is replaced by defaultValue; any non-null value, even an empty
        // string, is returned as is.
        return value != null ? value : defaultValue;
    }
}
