/*
 * Contract for the home screen. It fetches app entries, business blocks, recommendations, hot
 * news, group-buy and best-product lists, house counts and listings, and product lists. It also
 * keeps a cache keyed by imei. The cache can be read reactively or synchronously, written with
 * persistenceBusinessBlocks or putHomeRecommendCache, and cleared per imei.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.home.BusinessAppData;
import com.lanbetix.mobile.domain.model.home.BusinessBlockData;
import com.lanbetix.mobile.domain.model.home.DoubleRentTypeHouseContainer;
import com.lanbetix.mobile.domain.model.home.GroupBuyGoodsData;
import com.lanbetix.mobile.domain.model.home.HomeAppData;
import com.lanbetix.mobile.domain.model.home.HomeCacheData;
import com.lanbetix.mobile.domain.model.home.HomeProductAndRecommend;
import com.lanbetix.mobile.domain.model.home.HotInformationData;
import com.lanbetix.mobile.domain.model.home.HouseIndexBean;
import com.lanbetix.mobile.domain.model.home.JDHuiJiaListData;
import com.lanbetix.mobile.domain.model.home.RecommendData;
import com.lanbetix.mobile.domain.model.home.SuperiorProductData;
import com.lanbetix.mobile.domain.model.house.MyHouseData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * <pre>
 *     desc   : 首页相关接口
 * </pre>
 */

public interface IHomeRepository {

    /**
     * houseState and supportFinance are passed as ints, together with the community and device
     * ids.
     */
    Observable<List<BusinessAppData>> getBlockApps(String communityId, String imei, int houseState, int supportFinance);

    Observable<List<HomeAppData>> getHomeApps(String communityId, int houseState, int supportFinance);

    /**
     * Overload that takes only the device id, without the community, house state and finance
     * values.
     */
    Observable<List<HomeAppData>> getHomeApps(String imei);

    Observable<List<RecommendData>> getHomeRecommendList(String communityId, int calculationCode, int count);

    Observable<List<BusinessBlockData>> getHomeBusinessBlocks(String communityId, int houseState, int supportFinance);

    Observable<HomeCacheData> loadCacheData(String imei);

    /**
     * Blocking counterpart of loadCacheData; it returns the cache directly on the caller's thread.
     */
    HomeCacheData loadCacheDataSync(String imei);

    void persistenceBusinessBlocks(List<BusinessBlockData> data);

    /**
     * Clears the cache kept for the given imei.
     */
    void clearCache(String imei);

    /**
     * host is typed Object, so any value is accepted there at compile time.
     */
    Single<List<HotInformationData>> requestHotInformation(Object host, String communityId, String begin, String end);

    /**
     * The page number is passed as a String here, unlike the int paging used elsewhere.
     */
    Single<List<GroupBuyGoodsData>> getGroupRecords(String imei, String communityId, String pageNo);

    Single<List<SuperiorProductData>> getBestRecords(String imei, String communityId, String pageNo);

    /**
     * The feed's product and recommend modules of the community; the rent module is cached for the next start.
     */
    Single<HomeProductAndRecommend> getHomeProductAndRecommend(String communityId);

    Single<HouseIndexBean> getHomeHouseNumber(String communityId, String imei);

    Single<List<MyHouseData>> getMyHouse(String imei);

    Single<DoubleRentTypeHouseContainer> getDoubleRentTypeHouses(String imei);

    /**
     * 获取汇家商品
     */
    Single<JDHuiJiaListData> getHuiJiaProductList(String communityId, String categoryId);

    /**
     * Writes recommendation data into the cache; the return is void, so there is no completion
     * signal.
     */
    void putHomeRecommendCache(List<RecommendData> recommendData);
}
