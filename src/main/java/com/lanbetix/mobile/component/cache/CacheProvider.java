package com.lanbetix.mobile.component.cache;

/**
 * Hands out the one cache factory of the app: LRU caches sized by their {@link CacheType}.
 */
public final class CacheProvider {

    private static final Cache.Factory FACTORY = new Cache.Factory() {
        @Override
        public <K, V> Cache<K, V> build(CacheType type) {
            return new LruCache<>(type.getMaxSize());
        }
    };

    private CacheProvider() {
    }

    public static Cache.Factory providerCacheFactory() {
        return FACTORY;
    }
}
