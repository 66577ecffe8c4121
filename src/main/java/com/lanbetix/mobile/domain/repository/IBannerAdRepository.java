/*
 * Contract for fetching banner, splash and ad-configuration data for a community, and for keeping
 * ad and splash settings in a local cache. Network lookups return Single or Observable. Cache
 * writes and clearing are void calls with no completion signal.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.bannerad.AdBaiHeZhiConfig;
import com.lanbetix.mobile.domain.model.bannerad.AdConfig;
import com.lanbetix.mobile.domain.model.bannerad.BannerData;
import com.lanbetix.mobile.domain.model.bannerad.SplashAdConfig;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * <pre>
 *     desc   : 广告轮播
 * </pre>
 */

public interface IBannerAdRepository {

    Single<List<BannerData>> getBannerAdList(String communityId);

    Single<List<BannerData>> getFacePayBannerAdList(String communityId);

    Single<List<BannerData>> getBshPlatformAdList(String userNo, int sysCode, int scrWidth, int scrHeight);

    /**
     * Overload chosen by its three arguments: a URL, a system code and a screen width instead of a
     * community id.
     */
    Single<List<BannerData>> getFacePayBannerAdList(String url, int sysCode, int scrWidth);

    Single<SplashAdConfig> getSplashAdConfig(String communityId);

    /**
     * Reads back what putAdConfigCache stored; clearCache empties it.
     */
    Single<List<AdConfig>> getAdConfigCache();

    void putAdConfigCache(List<AdConfig> configs);

    void clearCache();

    void updateSplashConfig(SplashAdConfig splashAdConfig);

    Single<SplashAdConfig> getSplashAdConfigCache();

    Observable<List<AdConfig>> getAdConfig(String communityId);

    Observable<AdBaiHeZhiConfig> getBaiHeZhiConfig(String communityId);
}
