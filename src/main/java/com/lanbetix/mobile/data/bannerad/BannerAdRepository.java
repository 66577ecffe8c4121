/*
 * Loads banner lists, ad-slot configs, splash configs and another ad config from a Retrofit
 * service, and turns raw config models into domain configs by removing invalid sources. Each
 * network call subscribes on the injected background scheduler, is unwrapped by the RxUtils
 * network-result transformers, and is delivered on the main scheduler. Cached ad and splash
 * configs are read and written through the AdCacheStore singleton, so every instance shares one
 * cache. Callers normally fetch a config, then store it with putAdConfigCache or
 * updateSplashConfig for later reads.
 */
package com.lanbetix.mobile.data.bannerad;

import android.util.Log;

import com.google.gson.Gson;
import com.lanbetix.mobile.data.bannerad.cache.AdCacheStore;
import com.lanbetix.mobile.data.bannerad.model.AdConfigModel;
import com.lanbetix.mobile.data.bannerad.model.SplashAdConfigModel;
import com.lanbetix.mobile.data.bannerad.service.BannerAdNetService;
import com.lanbetix.mobile.domain.model.bannerad.AdBaiHeZhiConfig;
import com.lanbetix.mobile.domain.model.bannerad.AdConfig;
import com.lanbetix.mobile.domain.model.bannerad.AdSourceConfig;
import com.lanbetix.mobile.domain.model.bannerad.BannerData;
import com.lanbetix.mobile.domain.model.bannerad.SplashAdConfig;
import com.lanbetix.mobile.domain.repository.IBannerAdRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class BannerAdRepository implements IBannerAdRepository {

    private BannerAdNetService mBannerAdNetService;

    private Scheduler mBackgroundScheduler, mMainScheduler;

    public static final int AD_SMART_KEY = 7;

    public static final int AD_HOME_KEY_BANNER = 8;

    /**
     * The two schedulers are injected so tests can replace them. The service is created once by
     * the repository manager and reused for every request.
     */
    public BannerAdRepository(IRepositoryManager repositoryManager, Scheduler backgroundScheduler, Scheduler mainScheduler) {
        mBackgroundScheduler = backgroundScheduler;
        mMainScheduler = mainScheduler;

        mBannerAdNetService = repositoryManager.obtainRetrofitService(BannerAdNetService.class);
    }

    /**
     * 轮播图广告
     */
    @Override
    public Single<List<BannerData>> getBannerAdList(String position) {
        // singleOrError needs exactly one emitted list. The same chain is used for the face-pay
        // and platform ad lists.
        return mBannerAdNetService.getBannerList(position)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler)
                .singleOrError();
    }

    /**
     * 刷脸支付广告
     */
    @Override
    public Single<List<BannerData>> getFacePayBannerAdList(String bannerLocationSign) {
        // Defaults to the first page with a page size of 1, so at most one banner is requested.
        return getFacePayBannerAdList(bannerLocationSign, 1, 1);
    }

    @Override
    public Single<List<BannerData>> getFacePayBannerAdList(String bannerLocationSign, int pageIndex, int pageSize) {
        return mBannerAdNetService.getFacePayBannerList(bannerLocationSign, pageIndex, pageSize)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler)
                .singleOrError();
    }

    @Override
    public Single<List<BannerData>> getBshPlatformAdList(String bannerLocationSign, int area, int pageIndex, int pageSize) {
        return mBannerAdNetService.getBshPlatformAdList(bannerLocationSign, area, pageIndex, pageSize)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler)
                .singleOrError();
    }

    @Override
    public Observable<List<AdConfig>> getAdConfig(String position) {
        return mBannerAdNetService.getAdConfig(position)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .map(new Function<List<AdConfigModel>, List<AdConfig>>() {
                    @Override
                    public List<AdConfig> apply(List<AdConfigModel> value) throws Exception {

                        // The raw models are serialised to JSON for the log on every fetch, before
                        // any filtering.
                        Log.i("Bsh.AdRepository", " --- getAdConfig --- " + new Gson().toJson(value));

                        // The conversion runs before observeOn, so it is off the main scheduler.
                        // Configs that convertConfig rejects are dropped, so the result can be
                        // shorter than the input or empty.
                        List<AdConfig> result = new ArrayList<>(value.size());
                        for (int i = 0, sz = value.size(); i < sz; i++) {
                            AdConfigModel configModel = value.get(i);
                            AdConfig config = convertConfig(configModel);
                            if (config != null) {
                                result.add(config);
                            }
                        }
                        return result;
                    }
                })
                .observeOn(mMainScheduler);
    }

    /**
     * Returns null for an empty adId, for any adId outside ad001 to ad009, or when the kept
     * sources add up to a count of zero or less. For example, ad003 with sources (type 1, count 2)
     * and (type 3, count 4) keeps only the type 3 source, giving a totalCount of 4.
     */
    AdConfig convertConfig(AdConfigModel configModel) {

        if (TextUtils.isEmpty(configModel.adId)) {
            return null;
        }

        AdConfig config = new AdConfig();
        config.adId = configModel.adId;
        config.openAdInterval = configModel.openAdInterval;
        int totalCount = 0;
        // ListUtil.sizeOf is used so that a null playConfig sizes the list without a null check.
        List<AdSourceConfig> srcConfig = new ArrayList<>(ListUtil.sizeOf(configModel.playConfig));
        if (configModel.playConfig != null) {

            /* 过滤无效的广告记录 */
            for (AdConfigModel.PlayConfig sourceConfigModel : configModel.playConfig) {
                // Each known adId allows only certain source types, and sources of any other type
                // are skipped. An unknown adId returns null on its first source. With no sources,
                // the zero total below also returns null.
                switch (configModel.adId) {
                    case "ad001":
                        if (!(sourceConfigModel.sourceType == 1 || sourceConfigModel.sourceType == 17)) {
                            continue;
                        }
                        break;
                    case "ad002":
                        if (!(sourceConfigModel.sourceType == 1 || sourceConfigModel.sourceType == 17)) {
                            continue;
                        }
                        break;
                    case "ad003":
                        if (!(sourceConfigModel.sourceType == 3 || sourceConfigModel.sourceType == 17)) {
                            continue;
                        }
                        break;
                    case "ad004":
                        if (!(sourceConfigModel.sourceType == 1 || sourceConfigModel.sourceType == 3 || sourceConfigModel.sourceType == 17)) {
                            continue;
                        }
                        break;
                    case "ad005":
                        if (!(sourceConfigModel.sourceType == 17)) {
                            continue;
                        }
                        break;
                    case "ad006":
                        if (!(sourceConfigModel.sourceType == 15)) {
                            continue;
                        }
                        break;
                    case "ad007":
                        if (!(sourceConfigModel.sourceType == 17)) {
                            continue;
                        }
                        break;
                    case "ad008":
                        if (!(sourceConfigModel.sourceType == 17)) {
                            continue;
                        }
                        break;
                    case "ad009":
                        if (!(sourceConfigModel.sourceType == 17)) {
                            continue;
                        }
                        break;
                    default:
                        return null;
                }

                AdSourceConfig sourceConfig = new AdSourceConfig();
                sourceConfig.count = sourceConfigModel.sourceCount;
                // Counts of zero or less are kept here, unlike in the splash mapping, and a
                // negative count lowers the total.
                totalCount += sourceConfig.count;
                sourceConfig.type = sourceConfigModel.sourceType;
                srcConfig.add(sourceConfig);
            }
        }

        if (totalCount <= 0) {
            return null;
        }

        config.srcConfig = srcConfig;
        config.totalCount = totalCount;

        return config;
    }

    @Override
    public void putAdConfigCache(List<AdConfig> configs) {
        AdCacheStore.instance.setAdConfigCache(configs);
    }

    @Override
    public Single<List<AdConfig>> getAdConfigCache() {
        // The cache's Observable must emit exactly one config list, or the Single errors.
        return AdCacheStore.instance.getAdConfig().singleOrError().observeOn(mMainScheduler);
    }

    @Override
    public void clearCache() {
        // Clears both the slot configs and the splash config, so the next reads rely on fresh
        // network data.
        AdCacheStore.instance.clearCache();
        AdCacheStore.instance.clearSplashCache();
    }

    @Override
    public Single<SplashAdConfig> getSplashAdConfig(String position) {

        return mBannerAdNetService.getSplashAdConfig(position)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .observeOn(mMainScheduler)
                .map(new Function<SplashAdConfigModel, SplashAdConfig>() {
                    @Override
                    public SplashAdConfig apply(SplashAdConfigModel value) throws Exception {
                        SplashAdConfig result = new SplashAdConfig();
                        result.srcConfig = new ArrayList<>(ListUtil.sizeOf(value.playConfig));
                        for (int i = 0; i < ListUtil.sizeOf(value.playConfig); i++) {
                            SplashAdConfigModel.PlayConfig pc = value.playConfig.get(i);
                            // Sources with a count of zero or less are skipped before the type
                            // filter.
                            if (pc.sourceCount <= 0) {
                                continue;
                            }

                            // 只保留类型为 1 的广告来源
                            switch (pc.sourceType) {
                                case 1: {
                                    AdSourceConfig sourceConfig = new AdSourceConfig();
                                    sourceConfig.count = pc.sourceCount;
                                    sourceConfig.type = pc.sourceType;

                                    result.srcConfig.add(sourceConfig);
                                    result.totalCount += sourceConfig.count;
                                }
                                break;
                            }
                        }

                        // A negative interval from the server is clamped to 0. For example, -5
                        // becomes 0, and 30 stays 30.
                        result.adPlayInterval = Math.max(0, value.openAdInterval);

                        return result;
                    }
                });
    }

    @Override
    public Observable<AdBaiHeZhiConfig> getBaiHeZhiConfig(String position) {
        return mBannerAdNetService.getBaiHeZhi(position)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler);
    }

    private SplashAdConfig.AdPosCodeConfig mapperAdPosConfig(SplashAdConfigModel.AdVo adVoItem) {
        if (adVoItem == null || adVoItem.adAndroid == null) {
            return null;
        }

        SplashAdConfig.AdPosCodeConfig result = new SplashAdConfig.AdPosCodeConfig();
        result.appId = adVoItem.adAndroid.appId;
        result.appKey = adVoItem.adAndroid.appKey;
        result.positionId = adVoItem.adAndroid.positionId;
        return result;
    }

    @Override
    public Single<SplashAdConfig> getSplashAdConfigCache() {
        // This method does not call singleOrError. The cache store already returns a Single here,
        // which is only moved to the main scheduler.
        return AdCacheStore.instance.getSplashAdConfig().observeOn(mMainScheduler);
    }

    @Override
    public void updateSplashConfig(SplashAdConfig config) {
        AdCacheStore.instance.setSplashAdConfigCache(config);
    }

}
