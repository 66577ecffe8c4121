package com.lanbetix.mobile.component.cache;

/**
 * The kinds of caches the app builds, each with its entry limit.
 */
public enum CacheType {
    /** Retrofit service proxies of a repository manager. */
    RETROFIT_SERVICE_CACHE(150),
    /** Values kept per activity (its delegate and the like). */
    ACTIVITY_CACHE(80),
    /** Values kept per fragment. */
    FRAGMENT_CACHE(80);

    private final int maxSize;

    CacheType(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
