/*
 * Keeps one object per Class key in an LruCache that is built lazily on first access. init must
 * run before get or put, because it is the only place the Lazy holder is assigned; calling either
 * method earlier dereferences a null field.
 */
package com.lanbetix.mobile.services.single;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.lanbetix.mobile.common.Lazy;
import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.component.cache.LruCache;

@Route(path = "/coreService/singleton")
public class SingletonServiceImpl implements SingletonService {
    private Lazy<Cache<Class, Object>> mCacheLazy;

    @Override
    public <T> T get(Class clazz) {
        // The cast is unchecked, so a mismatched T fails only where the caller uses the result.
        return (T) mCacheLazy.get().get(clazz);
    }

    @Override
    public void init(Context context) {
        mCacheLazy = new Lazy<>(new Lazy.Factory<Cache<Class, Object>>() {
            @Override
            public Cache<Class, Object> create() {
                return new LruCache<>(Integer.MAX_VALUE);
            }
        });
    }

    @Override
    public void put(Class clazz, Object value) {
        if (null == clazz && null == value) {
            return;
        }
        // A null clazz makes the value's runtime class the key, e.g. put(null, "x") stores under
        // String.class; a null value with a non-null clazz is passed to the cache unchanged.
        Class key = null == clazz ? value.getClass() : clazz;
        mCacheLazy.get().put(key, value);
    }
}
