package com.lanbetix.mobile.component.cache;

/**
 * A bounded key-value store kept in memory.
 */
public interface Cache<K, V> {

    /** Builds a cache sized for its type. */
    interface Factory {
        <K, V> Cache<K, V> build(CacheType type);
    }

    V get(K key);

    /** Returns the value the key had before, or null. */
    V put(K key, V value);

    V remove(K key);

    void clear();
}
