/*
 * Wraps an access-ordered LinkedHashMap whose eviction hook drops the eldest entry after any put
 * that lifts the size above the limit. All four operations lock on the cache.
 */
package com.lanbetix.mobile.component.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries; putting one more drops the entry used least recently.
 */
public class LruCache<K, V> implements Cache<K, V> {

    private final int mMaxSize;
    private final LinkedHashMap<K, V> mMap;

    public LruCache(int maxSize) {
        mMaxSize = maxSize;
        // Passing true selects access order, so get moves an entry to the end. With max 2: put a,
        // put b, get a, put c evicts b.
        mMap = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > mMaxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return mMap.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        // Replacing an existing key leaves the size unchanged, so nothing is evicted.
        return mMap.put(key, value);
    }

    @Override
    public synchronized V remove(K key) {
        return mMap.remove(key);
    }

    @Override
    public synchronized void clear() {
        mMap.clear();
    }
}
