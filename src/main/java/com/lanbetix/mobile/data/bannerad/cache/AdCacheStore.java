/*
 * Stores the ad configuration list and the splash ad configuration as JSON strings in the disk
 * cache under two fixed keys, and reads them back as reactive streams. Writers serialize with
 * GsonUtils and store the result, or store null when there is nothing to keep. Readers run only
 * when subscribed, on the I/O scheduler set in the constructor. The two readers treat a missing
 * entry differently: the list reader falls back to an empty list, while the splash reader signals
 * an error.
 */
package com.lanbetix.mobile.data.bannerad.cache;

import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.data.DiskCacheUtils;
import com.lanbetix.mobile.domain.model.bannerad.AdConfig;
import com.lanbetix.mobile.domain.model.bannerad.SplashAdConfig;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 缓存
 */
public class AdCacheStore {

    /**
     * These keys are the only link between writers and readers, so renaming one orphans any value
     * already saved on disk under the old name.
     */
    private static final String KEY_AD_CONFIG = "bsh_v2_ad_config";
    private static final String KEY_SPLASH_AD_CONFIG = "bsh_v2_splash_ad_config";

    /**
     * Shared instance; the constructor is still public, and any other instance reads and writes
     * the same two keys.
     */
    public final static AdCacheStore instance = new AdCacheStore();

    private Scheduler mBackScheduler;

    public AdCacheStore() {
        mBackScheduler = Schedulers.io();
    }

    /**
     * fromCallable defers the disk read and JSON parse until subscription; a missing or empty
     * entry yields an empty list rather than an error.
     */
    public Observable<List<AdConfig>> getAdConfig() {
        return Observable.fromCallable(new Callable<List<AdConfig>>() {
            @Override public List<AdConfig> call() throws Exception {
                String json = DiskCacheUtils.get().getString(KEY_AD_CONFIG);
                if (!TextUtils.isEmpty(json)) {
                    // The anonymous TypeToken subclass keeps the generic List<AdConfig> element
                    // type, so Gson builds AdConfig objects instead of generic maps.
                    return GsonUtils.fromJson(json, new TypeToken<List<AdConfig>>() {
                    }.getType());
                }
                return Collections.emptyList();
            }
        }).subscribeOn(mBackScheduler);
    }

         public void setAdConfigCache(List<AdConfig> bannerDataList) {
        // A null or empty list is stored as null rather than as "[]", so clearing the list and
        // saving an empty list go through the same path.
        String jsonData = (bannerDataList != null && !bannerDataList.isEmpty()) ? GsonUtils.toJson(bannerDataList) : null;
        DiskCacheUtils.get().put(KEY_AD_CONFIG, jsonData);
    }

    public void clearCache() {
        DiskCacheUtils.get().remove(KEY_AD_CONFIG);
    }


    /**
     * Emits the parsed config, or an error when nothing is stored; the isDisposed checks skip
     * delivery to a subscriber that has already cancelled.
     */
    public Single<SplashAdConfig> getSplashAdConfig() {
        return Single.create(new SingleOnSubscribe<SplashAdConfig>() {
            @Override public void subscribe(SingleEmitter<SplashAdConfig> emitter) throws Exception {
                String json = DiskCacheUtils.get().getString(KEY_SPLASH_AD_CONFIG);
                if (!TextUtils.isEmpty(json)) {
                    SplashAdConfig config = GsonUtils.fromJson(json, SplashAdConfig.class);
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(config);
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        // Callers must handle onError for the no-config case, because no null or
                        // default config is ever emitted.
                        emitter.onError(new Throwable("not splashAd config"));
                    }
                }
            }
        }).subscribeOn(mBackScheduler);
    }

    public void setSplashAdConfigCache(SplashAdConfig config) {
        // A null config writes null under the key instead of serializing it.
        String json = (config == null) ? null : GsonUtils.toJson(config);
        DiskCacheUtils.get().put(KEY_SPLASH_AD_CONFIG, json);
    }

    public void clearSplashCache() {
        DiskCacheUtils.get().remove(KEY_SPLASH_AD_CONFIG);
    }

}
