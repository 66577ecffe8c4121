/*
 * Contract for a key-value cache that has typed put overloads, typed getters (some with a default
 * value), and whole-store operations for listing all entries or keys, removing one key and
 * clearing everything.
 */
package com.lanbetix.mobile.data.cache;

import java.util.Map;
import java.util.Set;

public interface ICacheInterface {

    boolean isContains(String key);

    void put(String key, Set<String> value);

    void put(String key, String value);

    void put(String key, byte[] value);

    void put(String key, boolean value);

    void put(String key, float value);

    void put(String key, int value);

    void put(String key, long value);

    String getString(String key);

    String getString(String key, String defaultValue);

    Set<String> getStringSet(String key);

    byte[] getBytes(String key);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    Map<String, ?> getAll();

    String[] allKeys();

    void remove(String key);

    void clear();

}
