/*
 * Keeps two in-memory caches, one for user-scoped values and one for room-scoped values, exposed
 * as a service under an ARouter route. init creates both caches, so it must run before any put,
 * get or clear.
 */
package com.lanbetix.mobile.business.doordusdk;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.component.cache.LruCache;
import com.lanbetix.mobile.services.door.MemoryCacheService;

/**
 * 按用户和房间分别保存的内存缓存
 */

@Route(path = "/coreService/memoryCache")
public class MemoryCacheServiceImpl implements MemoryCacheService {
    // 缓存
    private Cache<String, Object> mUserCache, mRoomCache;

    @Override
    public <T> void putCacheFollowUser(String key, T value) {
        mUserCache.put(key, value);
    }

    @Override
    public <T> void putCacheFollowRoom(String key, T value) {
        mRoomCache.put(key, value);
    }

    /**
     * 取缓存时不限定类型，由调用方根据key决定类型
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getCacheFollowUser(String key) {
        // The unchecked cast moves type errors to the caller: a value stored as Integer and read
        // into a String variable throws ClassCastException there.
        return (T) mUserCache.get(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getCacheFollowRoom(String key) {
        return (T) mRoomCache.get(key);
    }

    @Override
    public void clearUserCache(String key) {
        // A null key empties the whole user cache; a non-null key removes only that entry.
        if (key == null) {
            mUserCache.clear();
        } else {
            mUserCache.remove(key);
        }
        // Every user clear, even of a single key, also empties the whole room cache.
        clearRoomCache(null);
    }

    @Override
    public void clearRoomCache(String key) {
        if (key == null) {
            mRoomCache.clear();
        } else {
            mRoomCache.remove(key);
        }
    }

    @Override
    public void init(Context context) {
        // Both caches get the same size argument of 20.
        mUserCache = new LruCache<>(20);
        mRoomCache = new LruCache<>(20);
    }
}
