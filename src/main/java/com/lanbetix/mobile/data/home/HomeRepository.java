/*
 * Supplies home-screen data through HomeNetService, a service obtained from the repository
 * manager. Each request runs on a background scheduler, is unwrapped from its response envelope,
 * and is delivered on the main scheduler; cache writes happen in between on Schedulers.single().
 * The cache has two tiers: JSON strings in DiskCacheUtils under the KEY_ constants, and the static
 * in-memory sHomeCacheData, which loadCacheDataSync builds from disk. Successful first-page
 * fetches rewrite the disk entries and patch the in-memory snapshot, so it keeps up with newer
 * server data. Most reads and writes of the static cache run inside synchronized
 * (HomeRepository.class), and clearCache drops both tiers.
 */
package com.lanbetix.mobile.data.home;

import android.os.SystemClock;

import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.DiskCacheUtils;
import com.lanbetix.mobile.data.R;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.data.home.convert.ApiMapper;
import com.lanbetix.mobile.data.home.db.RecommendModulePropertyData;
import com.lanbetix.mobile.data.home.model.DoubleHouseModel;
import com.lanbetix.mobile.data.home.service.HomeNetService;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.api.BshRespData;
import com.lanbetix.mobile.domain.model.home.BusinessAppData;
import com.lanbetix.mobile.domain.model.home.BusinessBlockData;
import com.lanbetix.mobile.domain.model.home.DoubleRentTypeHouseContainer;
import com.lanbetix.mobile.domain.model.home.GroupBuyGoodsData;
import com.lanbetix.mobile.domain.model.home.HomeAppData;
import com.lanbetix.mobile.domain.model.home.HomeCacheData;
import com.lanbetix.mobile.domain.model.home.HomeProductAndRecommend;
import com.lanbetix.mobile.domain.model.home.HotInformationConfig;
import com.lanbetix.mobile.domain.model.home.HotInformationData;
import com.lanbetix.mobile.domain.model.home.HouseConfig;
import com.lanbetix.mobile.domain.model.home.HouseIndexBean;
import com.lanbetix.mobile.domain.model.home.JDHuiJiaListData;
import com.lanbetix.mobile.domain.model.home.ModuleListData;
import com.lanbetix.mobile.domain.model.home.RecommendData;
import com.lanbetix.mobile.domain.model.home.SuperiorProductData;
import com.lanbetix.mobile.domain.model.house.MyHouseData;
import com.lanbetix.mobile.domain.repository.IHomeRepository;
import com.lanbetix.mobile.domain.repository.IHouseRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okio.BufferedSource;
import okio.Okio;

/**
 * Implements IHomeRepository; instances share their cache state through static fields, so two
 * repositories see the same snapshot and the same recommendation count.
 */
public class HomeRepository implements IHomeRepository {
    private static final String TAG ="Bsh.HomeRepository";
    /**
     * Disk cache keys, each holding a Gson JSON string that the fetch methods write and
     * loadCacheDataSync reads back; clearCache removes them all.
     */
    private static final String KEY_HOME_APPS="key_home_apps";
    private static final String KEY_HOME_RECOMMEND="key_home_recommend";
    /**
     * Holds a serialized RecommendModulePropertyData (sort, name, priority); when it is absent,
     * loadCacheDataSync falls back to the two ShareUtils keys below.
     */
    private static final String KEY_RECOMMEND_MODULE_PROPERTY="recommend_module_property";
    /**
     *
     * @deprecated 这个key将不再继续使用
     */
    @Deprecated
    private static final String KEY_RECOMMEND_NAME="recommend_module_name";
    /**
     *
     * @deprecated 这个key将不再继续使用
     */
    @Deprecated
    private static final String KEY_RECOMMEND_SORT="recommend_module_sort";
    private static final String KEY_BUSINESS_APP="key_business_block_apps";
    private static final String KEY_HOME_HOT_INFORMATION="key_home_hot_information";
    /**
     * Rent configuration taken from getHomeProductAndRecommend, stored as a single HouseConfig
     * JSON object.
     */
    private static final String KEY_HOME_RENT_CONFIG = "key_home_rent_config";

    /**
     * Created on the first getMyHouse call, using the same two schedulers as this repository.
     */
    private IHouseRepository mRepository;

    private HomeNetService mHomeNetService;
    /**
     * The scheduler passed as networkScheduler; every request subscribes on it.
     */
    private Scheduler mBackgroundScheduler;
    /**
     * The scheduler passed as businessScheduler; results are observed on it before they reach
     * callers.
     */
    private Scheduler mMainScheduler;
    /**
     * Static, so it is shared across instances. It is null until loadCacheDataSync builds it and
     * again after clearCache; fetch callbacks patch it only when it exists.
     */
    static HomeCacheData sHomeCacheData ;
    /**
     * Parsed once from an asset file by getChannelList and reused afterwards; it stays null if
     * reading failed, so the next call tries again.
     */
    static List<HotInformationConfig.Channel> sChannelList;
    /**
     * The number of recommendation items found in the disk cache when the snapshot was built. A
     * value of 0 means no count was recorded, and getHomeRecommendList then caps the cached page
     * at five.
     */
    static int homeRecommendListCount;

    /**
     * Each network method dereferences mHomeNetService, so a non-null manager is a precondition
     * for them; the two schedulers are stored as given.
     */
    public HomeRepository(IRepositoryManager repositoryManager,Scheduler networkScheduler,Scheduler businessScheduler){
        this.mBackgroundScheduler = networkScheduler;
        this.mMainScheduler = businessScheduler;
        if (repositoryManager!=null){
            mHomeNetService = repositoryManager.obtainRetrofitService(HomeNetService.class);
        }

    }

    @Override
    public Observable<List<HomeAppData>> getHomeApps(String unitId) {
        // Requests page 1 with a limit of 999 in a single call. The result replaces the app list
        // both in the in-memory snapshot and on disk.
        return mHomeNetService.getHomeApps(unitId,"1","999")
                .subscribeOn(mBackgroundScheduler)
                .compose(handlerNetDataObservable())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .observeOn(Schedulers.single())
                .doOnNext(new Consumer<List<HomeAppData>>() {
                    @Override
                    public void accept(List<HomeAppData> mHomeAppDataList) throws Exception {
                        // The class lock keeps this write from interleaving with loadCacheDataSync
                        // building the snapshot or with the other cache writers. Running on
                        // Schedulers.single() also puts these disk writes on one thread.
                        synchronized (HomeRepository.class) {
                        //补充缓存
                        if (sHomeCacheData!=null){
                            // Patches the live snapshot only if one has been built; otherwise the
                            // disk entry written below is picked up by the next loadCacheDataSync.
                            sHomeCacheData.mHomeAppDataList = mHomeAppDataList;
                        }
                        //存储缓存
                        if (ListUtil.isEmpty(mHomeAppDataList)){
                            // An empty or null list deletes the key instead of storing an empty
                            // array, so a later cold load leaves mHomeAppDataList null.
                            DiskCacheUtils.get().remove(KEY_HOME_APPS);
                        }else{
                            DiskCacheUtils.get().put(KEY_HOME_APPS, GsonUtils.toJson(mHomeAppDataList));
                        }
                        }
                    }
                })
                .observeOn(mMainScheduler);
    }

    /**
     * 根据物业获取常用应用列表
     *
     * @param unitId 物业ID
     * @param page   页码
     * @param limit  每页数量
     */
    @Override
    public Observable<List<HomeAppData>> getHomeApps(String unitId, final int page, int limit) {
        // Only page 1 is written to disk, because the cache stands for the first screen; later
        // pages pass through untouched. Unlike the no-paging overload, this one does not touch
        // sHomeCacheData and takes no lock.
        return mHomeNetService.getHomeApps(unitId,String.valueOf(page),String.valueOf(limit))
                .subscribeOn(mBackgroundScheduler)
                .compose(handlerNetDataObservable())
                .observeOn(Schedulers.single())
                .doOnNext(new Consumer<List<HomeAppData>>() {
                    @Override
                    public void accept(List<HomeAppData> homeAppDataList) throws Exception {
                        if (page == 1) {
                            //存储缓存
                            if (ListUtil.isEmpty(homeAppDataList)){
                                DiskCacheUtils.get().remove(KEY_HOME_APPS);
                            }else{
                                DiskCacheUtils.get().put(KEY_HOME_APPS, GsonUtils.toJson(homeAppDataList));
                            }
                        }
                    }
                })
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .observeOn(mMainScheduler);
    }

    /**
     * 获取首页推荐列表
     *
     * @param unitId 物业ID
     * @param page   page
     * @param size   每页显示条数
     */
    @Override
    public Observable<List<RecommendData>> getHomeRecommendList(String unitId, final int page, int size) {
        // The envelope is unwrapped and protocol errors are handled before any caching, so a
        // failed call never reaches the cache step.
        Observable<List<RecommendData>> observable = mHomeNetService.getRecommendList(unitId, String.valueOf(page)
                , String.valueOf(size))
                .subscribeOn(mBackgroundScheduler)
                .compose(handlerNetDataObservable())
                .compose(ExceptionHandler.handlerProtocolErrorObservable());
        // Only the first page refreshes the recommendation cache; other pages go straight to the
        // main scheduler.
        if (page == 1){
            observable = observable
                    .observeOn(Schedulers.single())
                    .doOnNext(new Consumer<List<RecommendData>>() {
                        @Override
                        public void accept(List<RecommendData> recommendDataList) throws Exception {
                            synchronized (HomeRepository.class) {
                            // An empty first page clears the disk entry and the records in the
                            // snapshot, but keeps the sort, name and priority on the cached
                            // ModuleListData.
                            if (ListUtil.isEmpty(recommendDataList)){
                                DiskCacheUtils.get().remove(KEY_HOME_RECOMMEND);
                                if(sHomeCacheData!=null && sHomeCacheData.mRecommendDataList!=null){
                                    sHomeCacheData.mRecommendDataList.records = null;
                                }
                            }else {
                                //列表数量与上一次保持一致,如果外部没有清除缓存,则采用上一次内存缓存数量
                                int maxCount = homeRecommendListCount == 0 ? Math.min(recommendDataList.size(),5) : homeRecommendListCount;
                                // maxCount is homeRecommendListCount, or min(size, 5) when that is
                                // 0. For example, with no recorded count, 8 items give maxCount 5
                                // and are trimmed to 5; a recorded count of 3 trims 8 items to 3;
                                // a recorded count of 6 with 4 items keeps all 4.
                                if (recommendDataList.size() > maxCount) {
                                    // Reassigning the local variable changes only what is cached;
                                    // doOnNext still emits the original, untrimmed list
                                    // downstream.
                                    recommendDataList = recommendDataList.subList(0,maxCount);
                                }

                                DiskCacheUtils.get().put(KEY_HOME_RECOMMEND,GsonUtils.toJson(recommendDataList));
                                if(sHomeCacheData!=null && sHomeCacheData.mRecommendDataList!=null){
                                    // The snapshot is updated only when it already holds a
                                    // recommendation wrapper, so that wrapper's sort and module
                                    // name carry over to the new records.
                                    sHomeCacheData.mRecommendDataList.records = recommendDataList;
                                }
                            }
                            }
                        }
                    });
        }
        return observable.observeOn(mMainScheduler);
    }


    /**
     * 获取业务板块
     *
     * @param unitId 物业id
     * @param page   页码
     * @param limit  每页大小
     */
    @Override
    public Observable<List<BusinessBlockData>> getHomeBusinessBlocks(String unitId, final int page, int limit) {
        // Follows the same pattern as recommendations: page 1 results replace the KEY_BUSINESS_APP
        // entry, while other pages are only delivered.
        return mHomeNetService.getBusinessBlockList(unitId,String.valueOf(page), String.valueOf(limit))
                .subscribeOn(mBackgroundScheduler)
                .compose(handlerNetDataObservable())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .observeOn(Schedulers.single())
                .doOnNext(new Consumer<List<BusinessBlockData>>() {
                    @Override
                    public void accept(List<BusinessBlockData> businessBlockData) throws Exception {
                        synchronized (HomeRepository.class) {
                        if (page == 1) {
                            // An empty first page removes the disk entry, so a cold load then
                            // finds no blocks.
                            if (ListUtil.isEmpty(businessBlockData)){
                                DiskCacheUtils.get().remove(KEY_BUSINESS_APP);
                                if (sHomeCacheData!=null && sHomeCacheData.mBlockDataList!=null){
                                    sHomeCacheData.mBlockDataList = null;
                                }
                            }else {
                                DiskCacheUtils.get().put(KEY_BUSINESS_APP, GsonUtils.toJson(businessBlockData));
                                if (sHomeCacheData!=null && sHomeCacheData.mBlockDataList!=null){
                                    sHomeCacheData.mBlockDataList = businessBlockData;
                                }
                            }
                        }
                        }
                    }
                })
                .observeOn(mMainScheduler);
    }

    /**
     * 获取某一个业务板块的入口业务应用
     *
     * @param unitId  物业id
     * @param blockId 板块id
     * @param page    页码
     * @param limit   每页大小
     */
    @Override
    public Observable<List<BusinessAppData>> getBlockApps(String unitId, String blockId, int page, int limit) {
        // Not cached: block apps are fetched per block and handed straight to the main scheduler
        // after unwrapping.
        return mHomeNetService.getBlockBusinessAppList(unitId, blockId, String.valueOf(page), String.valueOf(limit))
                .subscribeOn(mBackgroundScheduler)
                .compose(handlerNetDataObservable())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .observeOn(mMainScheduler);
    }

    /**
     * 加载缓存数据
     */
    @Override
    public Observable<HomeCacheData> loadCacheData(final String unitId) {
        // Wraps loadCacheDataSync so the disk reads and JSON parsing run on the background
        // scheduler; the snapshot is emitted once, on the main scheduler.
        return Observable.fromCallable(new Callable<HomeCacheData>() {
            @Override
            public HomeCacheData call() throws Exception {
                return loadCacheDataSync(unitId);
            }
        }).subscribeOn(mBackgroundScheduler)
                .observeOn(mMainScheduler);
    }

    @Override
    public HomeCacheData loadCacheDataSync(String unitId) {

        // The whole build runs under the class lock, so concurrent first callers build the
        // snapshot only once, and later callers get the same object rather than a copy.
        synchronized (HomeRepository.class) {
        // Built once and then reused until clearCache nulls it; in the meantime, fetch callbacks
        // keep the in-memory instance current.
        if (sHomeCacheData == null) {
            HomeCacheData homeCacheData = new HomeCacheData();

            //加载磁盘缓存数据
            /**
             * 获取常用应用
             * */
            String homeAppsJson = DiskCacheUtils.get().getString(KEY_HOME_APPS);
            // A corrupt JSON string is logged and skipped, leaving that field null instead of
            // failing the whole load; the other sections below follow the same rule.
            if (!TextUtils.isEmpty(homeAppsJson)) {
                try {
                    List<HomeAppData> homeAppDataList = GsonUtils.fromJson(homeAppsJson, new TypeToken<List<HomeAppData>>() {
                    }.getType());
                    homeCacheData.mHomeAppDataList = homeAppDataList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //获取推荐列表缓存
            final String homeRecommendJson = DiskCacheUtils.get().getString(KEY_HOME_RECOMMEND);
            if (!TextUtils.isEmpty(homeRecommendJson)) {
                // The wrapper is created whenever JSON exists but attached to the snapshot only if
                // the parsed list has items. Its sort and name are still filled in afterwards and
                // reach the snapshot through the same reference.
                ModuleListData<RecommendData> recommendData = new ModuleListData<RecommendData>();
                try {
                    List<RecommendData> recommendDataList = GsonUtils.fromJson(homeRecommendJson, new TypeToken<List<RecommendData>>() {
                    }.getType());
                    recommendData.records = recommendDataList;
                    if (!ListUtil.isEmpty(recommendDataList)) {
                        homeCacheData.mRecommendDataList = recommendData;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String propertyJson = DiskCacheUtils.get().getString(KEY_RECOMMEND_MODULE_PROPERTY);
                // Without the newer property entry, the older ShareUtils keys supply the sort
                // (default "0") and the module name, and priority stays unset.
                if (TextUtils.isEmpty(propertyJson)){
                    recommendData.sort = ShareUtils.get().getString(KEY_RECOMMEND_SORT, "0");
                    recommendData.moduleName = ShareUtils.get().getString(KEY_RECOMMEND_NAME);
                }else {
                    try {
                        // If this parse fails, sort, name and priority keep the wrapper's
                        // defaults.
                        RecommendModulePropertyData property = GsonUtils.fromJson(propertyJson, RecommendModulePropertyData.class);
                        recommendData.sort = property.sort;
                        recommendData.moduleName = property.name;
                        recommendData.priority=property.priority;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            String hotInformationJson = DiskCacheUtils.get().getString(KEY_HOME_HOT_INFORMATION);
            if (!TextUtils.isEmpty(hotInformationJson)){
                try {
                    // Channel ids are not stored with the config. They are filled from the bundled
                    // asset list, together with a fixed moreUrl, each time the snapshot is built.
                    HotInformationConfig informationConfig = GsonUtils.fromJson(hotInformationJson,HotInformationConfig.class);
                    homeCacheData.informationConfig = informationConfig;
                    if (homeCacheData.informationConfig!=null){
                        homeCacheData.informationConfig.channelIds = getChannelList();
                        homeCacheData.informationConfig.moreUrl = "https://baiducontent.com";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String rentConfigJson = DiskCacheUtils.get().getString(KEY_HOME_RENT_CONFIG);
            // The rent config is cached as a single HouseConfig object rather than a list.
            if (!TextUtils.isEmpty(rentConfigJson)) {
                try {
                    homeCacheData.rentConfig = GsonUtils.fromJson(rentConfigJson, HouseConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 获取配置的推荐列表的数量
             */
            homeRecommendListCount = homeCacheData.mRecommendDataList!=null ? ListUtil.sizeOf(homeCacheData.mRecommendDataList.records):0;

            /**
             * 获取业务板块缓存
             * */
            String blockAppJson = DiskCacheUtils.get().getString(KEY_BUSINESS_APP);
            // The business block list is parsed last; a missing or corrupt entry leaves
            // mBlockDataList null.
            if (!TextUtils.isEmpty(blockAppJson)) {
                try {
                    List<BusinessBlockData> businessBlockDataList = GsonUtils.fromJson(blockAppJson, new TypeToken<List<BusinessBlockData>>() {
                    }.getType());
                    homeCacheData.mBlockDataList = businessBlockDataList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The snapshot is published only after every section is filled, so other threads
            // taking the lock never see a half-built object. homeRecommendListCount, set just
            // above from the cached record count (0 when no list was cached), limits how many
            // items later first-page refreshes may cache.
            sHomeCacheData = homeCacheData;
        }
        // Returns the shared instance, which both callers and the fetch callbacks mutate.
        return sHomeCacheData;
        }
    }

    @Override
    public void persistenceBusinessBlocks(final List<BusinessBlockData> blocks) {
        // Runs on Schedulers.single(), the same thread as the fetch callbacks' cache writes, and
        // returns at once; the caller gets no completion signal.
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                synchronized (HomeRepository.class) {
                // Empty or null input removes the disk entry instead of storing an empty list.
                if (ListUtil.isEmpty(blocks)){
                    DiskCacheUtils.get().remove(KEY_BUSINESS_APP);
                    if (sHomeCacheData!=null && sHomeCacheData.mBlockDataList!=null){
                        sHomeCacheData.mBlockDataList = null;
                    }
                }else {
                    DiskCacheUtils.get().put(KEY_BUSINESS_APP, GsonUtils.toJson(blocks));
                    if (sHomeCacheData!=null && sHomeCacheData.mBlockDataList!=null){
                        sHomeCacheData.mBlockDataList = blocks;
                    }

                }
                }
            }
        });

    }

    /**
     * 清除缓存数据
     */
    @Override
    public void clearCache(String unitId) {
        // Runs on the caller's thread and removes each disk key used in this class; the older
        // ShareUtils pair is removed only when the name key is present.
        DiskCacheUtils diskCacheUtils = DiskCacheUtils.get();
        diskCacheUtils.remove(KEY_HOME_APPS);
        diskCacheUtils.remove(KEY_HOME_RECOMMEND);
        diskCacheUtils.remove(KEY_BUSINESS_APP);
        if (ShareUtils.get().isContains(KEY_RECOMMEND_NAME)){
            ShareUtils.get().remove(KEY_RECOMMEND_NAME);
            ShareUtils.get().remove(KEY_RECOMMEND_SORT);
        }
        diskCacheUtils.remove(KEY_HOME_HOT_INFORMATION);
        diskCacheUtils.remove(KEY_RECOMMEND_MODULE_PROPERTY);
        diskCacheUtils.remove(KEY_HOME_RENT_CONFIG);
        // Dropping the snapshot makes the next loadCacheDataSync rebuild from the now-empty disk;
        // homeRecommendListCount keeps its value until that rebuild sets it to 0.
        sHomeCacheData = null;
    }

    /**
     * 进行网络数据处理时使用,统一去除外层实体BshHttpResponse<BshRespData<T>>
     * 响应为空或接口未请求成功时返回错误
     */
    public static <T> ObservableTransformer<BshHttpResponse<BshRespData<T>>, List<T>> handlerNetDataObservable() {
        // flatMap turns each response into either a one-item stream of data.records or an error
        // stream, so downstream operators see only the list.
        return new ObservableTransformer<BshHttpResponse<BshRespData<T>>, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<BshHttpResponse<BshRespData<T>>> upstream) {
                return upstream.flatMap(new Function<BshHttpResponse<BshRespData<T>>, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(BshHttpResponse<BshRespData<T>> bshHttpResponse) throws Exception {
                        if (bshHttpResponse != null) {
                            if (bshHttpResponse.isSuccessful()) {
                                return Observable.just(bshHttpResponse.data.records);
                            } else {
                                // The server's message becomes the exception text, so callers can
                                // show it as it is.
                                return Observable.error(new Exception(bshHttpResponse.message));
                            }
                        } else {
                            // When there is no response at all, a localized generic error string
                            // from the app resources is used.
                            return Observable.error(new Exception(BaseApplication.getApplication().getResources().getString(R.string.common_error_unknown)));
                        }
                    }
                });

            }
        };
    }

    /**
     * 进行网络数据处理时使用,统一去除外层实体BshHttpResponse<BshRespData<T>>
     * 响应为空或接口未请求成功时返回错误
     */
    public static <T> SingleTransformer<BshHttpResponse<BshRespData<T>>, List<T>> handleNetDataSingle() {
        // The Single counterpart of handlerNetDataObservable, with the same three outcomes, used
        // by the Single-returning endpoints.
        return new SingleTransformer<BshHttpResponse<BshRespData<T>>, List<T>>() {
            @Override
            public SingleSource<List<T>> apply(Single<BshHttpResponse<BshRespData<T>>> upstream) {
                return upstream.flatMap(new Function<BshHttpResponse<BshRespData<T>>, SingleSource<? extends List<T>>>() {
                    @Override
                    public SingleSource<? extends List<T>> apply(BshHttpResponse<BshRespData<T>> bshHttpResponse) throws Exception {
                        if(bshHttpResponse != null){
                            if (bshHttpResponse.isSuccessful()){
                                return Single.just(bshHttpResponse.data.records);
                            }else {
                                return Single.error(new Exception(bshHttpResponse.message));
                            }
                        }else {
                            return Single.error(new Exception(BaseApplication.getApplication().getResources().getString(R.string.common_error_unknown)));
                        }
                    }
                });
            }
        };
    }

    /**
     * Reads the asset file as UTF-8 and parses it with Gson; it is called only from
     * loadCacheDataSync, which already holds the class lock.
     */
    private static List<HotInformationConfig.Channel> getChannelList(){
        if (sChannelList == null){
            BufferedSource bufferedSource = null;
            try {
                bufferedSource = Okio.buffer(Okio.source(BSHConfig.getApplication().getAssets().open("home" +
                        "/bdHotInformationChannels.txt")));
                String jsonData = bufferedSource.readString(StandardCharsets.UTF_8);
                sChannelList = GsonUtils.fromJson(jsonData,new TypeToken<List<HotInformationConfig.Channel>>(){});
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                // The source is closed in finally whether reading succeeded or not; a failure to
                // close is only logged.
                if (bufferedSource!=null){
                    try {
                        bufferedSource.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return sChannelList;
    }

    @Override
    public Single<List<SuperiorProductData>> getBestRecords(String unitId,String userId, String type) {
        // Uncached: the list is unwrapped and delivered on the main scheduler.
        return mHomeNetService.getBestRecord(unitId,userId,type)
                .subscribeOn(mBackgroundScheduler)
                .compose(handleNetDataSingle())
                .observeOn(mMainScheduler);
    }

    @Override
    public Single<List<GroupBuyGoodsData>> getGroupRecords(String unitId, String userId, String type) {
        return mHomeNetService.getGroupsRecords(unitId,userId,type)
                .subscribeOn(mBackgroundScheduler)
                .compose(handleNetDataSingle())
                .doOnSuccess(new Consumer<List<GroupBuyGoodsData>>() {
                    @Override
                    public void accept(List<GroupBuyGoodsData> list) throws Exception {
                        // Stamped on the background scheduler right after unwrapping, so each item
                        // records when the response arrived.
                        addTime(list);
                    }
                })
                .observeOn(mMainScheduler);
    }

    //记录每条数据的接收时间
    private static void addTime(List<GroupBuyGoodsData> list){
        // Uses elapsedRealtime, a monotonic clock counted from boot, so elapsed time measured
        // against it later is unaffected by wall-clock changes. A null list is ignored.
        if (list!=null){
            for (GroupBuyGoodsData bean:list){
                bean.receiverTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void putHomeRecommendCache(List<RecommendData> recommendDataList) {
        // Writes only to disk and runs on the caller's thread; neither the in-memory snapshot nor
        // homeRecommendListCount is touched.
        if (ListUtil.isEmpty(recommendDataList)){
            DiskCacheUtils.get().remove(KEY_HOME_RECOMMEND);
        }else{
            DiskCacheUtils.get().put(KEY_HOME_RECOMMEND, GsonUtils.toJson(recommendDataList));
        }
    }

    @Override
    public Single<List<MyHouseData>> getMyHouse(String unitId) {


        // The house repository is fetched from RepositoryFactory on first use and then kept; the
        // fixed arguments "1" and "1" are passed ahead of unitId.
        if (mRepository == null) {
            mRepository = RepositoryFactory.get().getHouseRepository(mBackgroundScheduler, mMainScheduler);
        }
        return mRepository.getMyHouseList("1", "1",unitId);
    }



    @Override
    public Single<DoubleRentTypeHouseContainer> getDoubleRentTypeHouses(String unitId) {
        // Uses RxUtils' result unwrapping instead of handleNetDataSingle because the payload is
        // one object, not a records list.
        return mHomeNetService.getDoubleHouseList(unitId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(new Function<DoubleHouseModel, DoubleRentTypeHouseContainer>() {
                    @Override
                    public DoubleRentTypeHouseContainer apply(DoubleHouseModel doubleHouseModel) throws Exception {
                        DoubleRentTypeHouseContainer container = new DoubleRentTypeHouseContainer();
                        // The entire and shared house lists both go through the same ApiMapper
                        // conversion.
                        container.entire = ApiMapper.apiToHouseList(doubleHouseModel.entireHouseList);
                        container.share = ApiMapper.apiToHouseList(doubleHouseModel.shareHouseList);
                        return container;
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Single<List<HotInformationData>> requestHotInformation(Object channelId, String unitId,String page,
                                                                  String limit) {
        return Single.just(Collections.emptyList());
    }

    @Override
    public Single<JDHuiJiaListData> getHuiJiaProductList(String unitId, String page) {
        // Delivered uncached on the main scheduler; page is passed through as a string.
        return mHomeNetService.getHuiJiaProductList(unitId,page)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .observeOn(mMainScheduler);
    }

    @Override
    public Single<HomeProductAndRecommend> getHomeProductAndRecommend(String unitId) {
        // Only the rent part of the response is cached, while the whole object is still delivered
        // to the caller.
        return mHomeNetService.getHomeRecords(unitId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .observeOn(Schedulers.single())
                .doOnSuccess(new Consumer<HomeProductAndRecommend>() {
                    @Override
                    public void accept(HomeProductAndRecommend productAndRecommend) throws Exception {
                        synchronized (HomeRepository.class) {
                        //补充缓存
                        if (sHomeCacheData != null) {
                            // The snapshot takes the rent config even when it is null, matching
                            // the disk entry that is removed below in that case.
                            sHomeCacheData.rentConfig = productAndRecommend.rent;
                        }
                        //存储缓存
                        if (productAndRecommend.rent == null) {
                            DiskCacheUtils.get().remove(KEY_HOME_RENT_CONFIG);
                        } else {
                            DiskCacheUtils.get().put(KEY_HOME_RENT_CONFIG, GsonUtils.toJson(productAndRecommend.rent));
                        }
                        }
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Single<HouseIndexBean> getHomeHouseNumber(String unitId,String userId) {
        // Uncached: the unwrapped HouseIndexBean is delivered on the main scheduler.
        return mHomeNetService.getHomeHouseNumber(unitId,userId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .observeOn(mMainScheduler);
    }

}
