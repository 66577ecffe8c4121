/*
 * Each getter returns the caller's default when the bundle itself is null; otherwise it passes the
 * key and default to the matching Bundle getter, which returns that default when the key is
 * absent.
 */
package com.lanbetix.mobile.utils;

import android.os.Bundle;

/**
 * Reads a Bundle that may be null; a missing bundle or key gives the default.
 */
public final class BundleCompat {

    private BundleCompat() {
    }

    /**
     * Both a missing bundle and a missing key read as false; this delegates to the three-argument
     * form.
     */
    public static boolean getBoolean(Bundle bundle, String key) {
        return getBoolean(bundle, key, false);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }

    public static byte getByte(Bundle bundle, String key, byte defaultValue) {
        return bundle == null ? defaultValue : bundle.getByte(key, defaultValue);
    }

    public static char getChar(Bundle bundle, String key, char defaultValue) {
        return bundle == null ? defaultValue : bundle.getChar(key, defaultValue);
    }

    public static short getShort(Bundle bundle, String key, short defaultValue) {
        return bundle == null ? defaultValue : bundle.getShort(key, defaultValue);
    }

    /**
     * Bundle.getCharSequence also returns the default when the key is present but holds null.
     */
    public static CharSequence getCharSequence(Bundle bundle, String key, CharSequence defaultValue) {
        return bundle == null ? defaultValue : bundle.getCharSequence(key, defaultValue);
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        return bundle == null ? defaultValue : bundle.getInt(key, defaultValue);
    }

    public static long getLong(Bundle bundle, String key, long defaultValue) {
        return bundle == null ? defaultValue : bundle.getLong(key, defaultValue);
    }

    public static float getFloat(Bundle bundle, String key, float defaultValue) {
        return bundle == null ? defaultValue : bundle.getFloat(key, defaultValue);
    }

    public static double getDouble(Bundle bundle, String key, double defaultValue) {
        return bundle == null ? defaultValue : bundle.getDouble(key, defaultValue);
    }

    /**
     * This getter has no default, so a null bundle, a missing key and a key holding null all give
     * null.
     */
    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }
}
