/*
 * Backs the home screen's feed: repository requests, run as RxJava streams, fill per-module fields
 * such as apps, business blocks, recommendations, rental lists and the user's own houses. After
 * each change notifyUpdateList rebuilds one flat list of IHomeViewData rows from those fields and
 * posts it through mHomeDataLiveData, recycling lists that have been replaced. Two bitmasks keyed
 * by the REFRESH_* flags are shared by all requests: refreshing marks requests in flight and
 * refreshDone marks modules that have loaded once. Non-forced calls skip modules that are already
 * done, and in-flight requests are never duplicated. A synchronous cache read can fill the feed
 * before the network answers, and errors surface as TopHintEvent values.
 */
package com.lanbetix.mobile.modules.home.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.util.Pools;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.component.rxjava.AbsFlowableSubscriber;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.data.shortplay.ShortPlayMessageBean;
import com.lanbetix.mobile.domain.model.bannerad.AdBaiHeZhiConfig;
import com.lanbetix.mobile.domain.model.home.BusinessBlockData;
import com.lanbetix.mobile.domain.model.home.DoubleRentTypeHouseContainer;
import com.lanbetix.mobile.domain.model.home.HomeAppData;
import com.lanbetix.mobile.domain.model.home.HomeCacheData;
import com.lanbetix.mobile.domain.model.home.HomeProductAndRecommend;
import com.lanbetix.mobile.domain.model.home.HouseConfig;
import com.lanbetix.mobile.domain.model.home.JdHuiJiaConfigData;
import com.lanbetix.mobile.domain.model.house.MyHouseData;
import com.lanbetix.mobile.domain.repository.IHomeRepository;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.home.bean.BannerAdViewData;
import com.lanbetix.mobile.modules.home.bean.HouseMarketHomeViewData;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.bean.ModuleTitleViewData;
import com.lanbetix.mobile.modules.home.bean.NeighborShareBean;
import com.lanbetix.mobile.modules.home.bean.NeighborShareHomeViewData;
import com.lanbetix.mobile.modules.home.event.GroupBuyCountDownUpdateEvent;
import com.lanbetix.mobile.modules.home.event.HomeMoreUpdateEvent;
import com.lanbetix.mobile.modules.home.livedata.ListUpdateEvent;
import com.lanbetix.mobile.modules.home.model.HomeAppsViewData;
import com.lanbetix.mobile.modules.home.model.HomeBusinessViewData;
import com.lanbetix.mobile.modules.home.model.HomeGroupBuyViewData;
import com.lanbetix.mobile.modules.home.model.HomeHouseRentingViewData;
import com.lanbetix.mobile.modules.home.model.HomeMyHouseViewData;
import com.lanbetix.mobile.modules.home.model.HomeRentTypeViewData;
import com.lanbetix.mobile.modules.home.model.HomeSuperiorProductViewData;
import com.lanbetix.mobile.modules.home.model.OneProductViewData;
import com.lanbetix.mobile.modules.home.livedata.RefreshDoneEvent;
import com.lanbetix.mobile.modules.home.livedata.TopHintEvent;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.RingAndVibratorUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Module state lives in fields between requests, and every posted list is rebuilt from them.
 * Callers must call setJalnelixDepId before requesting data, because every repository call passes
 * mJalnelixDepId.
 */
public class HomePageViewModel extends AndroidViewModel {

    private static final String TAG = "Bsh.HomePage";

    // ============================
    // 获取首页应用/应用更多
    private static final int REFRESH_HOME_APPS = 1 << 0;
    // 获取入住推荐/热门资讯
    private static final int REFRESH_RECOMMEND = 1 << 1;
    // 获取首页精选/精选更多
    private static final int REFRESH_BUSINESS_LIST = 1 << 2;
    // 获取首页热门资讯/更多
    private static final int REFRESH_HOT_INFO = 1 << 3;
    // 加载授权房间信息
    private static final int REFRESH_MY_HOUSE = 1 << 4;
    // 加载租房信息
    private static final int REFRESH_HOUSE_RENT_LIST = 1 << 5;
    // 加载提还卡列表信息
    private static final int REFRESH_HUI_JIA_LIST = 1 << 6;

    /**
     * Static, so all instances of this model share one market row; notifyUpdateList creates it on
     * first use and adds the same object to every list after that.
     */
    private static HouseMarketHomeViewData houseMarketHomeViewData;

    /**
     * Created once, on the first notifyUpdateList, holding three fixed share entries.
     */
    private NeighborShareHomeViewData shareHomeViewData;

    // 再次刷新时已经刷新成功的View
    private int refreshDone = 0;
    // 标志应用/资讯/精选业务
    private int refreshing = 0;
    // 各个模块的View
    private HomeAppsViewData mHomeApps;
    /**
     * Recommendation rows in display order. onProductAndRecommendResult replaces it as a whole
     * under the lock, and onHomeMoreDataCallback edits it in place under the same lock. It stays
     * null until the first success and again after reset switches department.
     */
    private List<IHomeViewData> mProductAndRecommendList;
    // 商品列表数据
    private List<IHomeViewData> mShopListData;
    // 精选
    private final List<HomeBusinessViewData> mHomeBusinessBlockList = new ArrayList<>();
    /**
     * Last block page delivered by getBlocks; loadMore asks for startPage + 1, so after page 2
     * arrives the next request is page 3.
     */
    private int startPage = 0;
    /**
     * True only while a page-1 block request is in flight. getBlocks uses it to let page 1 replace
     * a pending later page without starting a second page-1 request.
     */
    private boolean currentRequestIsFirstPage;
    /**
     * A page that returns fewer than 15 blocks is treated as the last page.
     */
    private final int pageSize = 15;
    //租房
    private ModuleTitleViewData mHouseTitleViewData;
    /**
     * Set from the cache or from a recommendation result. isValidHouseNumber on this value decides
     * whether rental results are kept or dropped.
     */
    private HouseConfig mHouseConfig;
    /**
     * The whole/shared toggle row. Its isRentOne flag picks which rental list is shown when both
     * are non-empty.
     */
    private HomeRentTypeViewData mRentTypeViewData = new HomeRentTypeViewData();
    private List<HomeHouseRentingViewData> mRentTypeOneHouseList = new ArrayList<>(6);
    private List<HomeHouseRentingViewData> mRentTypeMoreHouseList = new ArrayList<>(6);
    /**
     * A null value hides the my-house row. A non-null value, even one with an empty house list,
     * keeps it shown under the rental title.
     */
    private HomeMyHouseViewData mHouseViewData;

    //提还卡
    private JdHuiJiaConfigData mHuiJiaConfig;
    /**
     * Shown only when mHuiJiaTitleViewData is already present in the built list and this list is
     * non-empty; reset clears these four fields when the department changes.
     */
    private List<IHomeViewData> mHuiJiaDataList;
    private String mHuiJiaSearchUrl;
    private ModuleTitleViewData mHuiJiaTitleViewData;

    /**
     * Title rows rebuilt from the cache. notifyUpdateList uses them only while
     * mProductAndRecommendList is null and drops them once real rows arrive.
     */
    private List<IHomeViewData> mCacheList;//缓存的数据

    /**
     * Passed to every repository request. reset compares it with the current room's depId to
     * decide whether loaded data belongs to another department.
     */
    private String mJalnelixDepId;

    /**
     * Keeps at most two cleared lists for notifyUpdateList to reuse, which saves an allocation per
     * rebuild. The synchronized variant allows releases from one thread and acquires from another.
     */
    private Pools.SimplePool<List<IHomeViewData>> listPool = new Pools.SynchronizedPool<>(2);
    /**
     * Last feed event seen as delivered; read and written on the main thread only.
     */
    private ListUpdateEvent mShownEvent;
    /**
     * notifyUpdateList can run on whatever thread a callback arrives on, so releaseShownList is
     * posted here to keep mShownEvent and LiveData.getValue on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds every subscription. reset replaces it, because a disposed composite would dispose
     * anything added later. onCleared sets it to null, which turns addDisposable into a no-op.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Holds the latest subscription under its REFRESH_* flag. This lets getBlocks cancel a
     * previous page request and lets a recommendation result cancel a pending rental request.
     */
    private SparseArray<Disposable> mDisposableArray = new SparseArray<>();

    private IHomeRepository mHomeRepository;

    /**
     * Acts only while the my-house row has no houses. It adds an empty row when a family or owner
     * room appears, removes the row when none is left, and rebuilds only when the row actually
     * changed.
     */
    private RoomService.OnMyRoomListChangeListener myRoomListChangeListener = new RoomService.OnMyRoomListChangeListener() {
        @Override
        public void onChange(List<JalneLixRoom> jalneLixRooms, List<JalneLixRoom> changedRooms) {
            if (mHouseViewData == null || ListUtil.isEmpty(mHouseViewData.myHouseList)) {
                if (hasFamilyAndOwnerAuthRoom()) {
                    if (mHouseViewData == null) {
                        mHouseViewData = new HomeMyHouseViewData();
                      notifyUpdateList();
                    }
                } else {
                    if (mHouseViewData != null) {
                        mHouseViewData = null;
                        notifyUpdateList();
                    }
                }
            }
        }
    };

    private RoomService mRoomService;

    /**
     * Static banner row; notifyUpdateList puts this same instance first in every posted list.
     */
    private static BannerAdViewData sBannerAdViewData = new BannerAdViewData();

    /**
     * Stores the shop list and posts a rebuilt feed.
     */
    public void setShopListData(List<IHomeViewData> shopListData) {
        this.mShopListData = shopListData;
        notifyUpdateList();
    }

    /**
     * Reads the short-play config and publishes the parsed bean. LiveData.setValue is used, so the
     * repository stream must deliver on the main thread.
     */
    public void getShortPlayMsg() {

        addDisposable(RepositoryFactory.get().getShortPlayRepository().getBaiHeZhiConfig("BhzButton,TheaterApp")
                .subscribe(config -> {
                    // A missing config or missing theater list clears the bean and rebuilds, so a
                    // stale message does not stay on screen.
                    if (null == config || config.getTheaterApp() == null) {
                        messageBeanMutableLiveData.setValue(null);
                        notifyUpdateList();
                        return;
                    }
                    List<AdBaiHeZhiConfig.ShortPlayBean> theaterApp = config.getTheaterApp();
                    // An empty list returns without touching the bean or the feed, so the previous
                    // message stays.
                    if (theaterApp.isEmpty())
                        return;
                    // Only the first entry is read, and its value is parsed as JSON. A blank value
                    // or a parse that yields null leaves the current bean unchanged.
                    String msg = theaterApp.get(0).getValue();
                    if (!TextUtils.isEmpty(msg)) {
                        ShortPlayMessageBean bean = GsonUtils.fromJson(msg, ShortPlayMessageBean.class);
                        if (bean != null) {
                            messageBeanMutableLiveData.setValue(bean);
                            notifyUpdateList();
                        }
                    }
                }, throwable -> {
                    // Any failure clears the bean, just as a missing config does.
                    messageBeanMutableLiveData.setValue(null);
                    notifyUpdateList();
                }));
    }

    /**
     * 首页上刷新列表使用
     */
    private SingleLiveData<ListUpdateEvent> mHomeDataLiveData;

    public SingleLiveData<ListUpdateEvent> getHomeDataLiveData() {
        return mHomeDataLiveData;
    }

    /**
     * 首页上提示使用
     */
    private MutableLiveData<TopHintEvent> mTopHintLiveData;

    public LiveData<TopHintEvent> getTopHintLiveData() {
        return mTopHintLiveData;
    }

    /**
     * 首页上刷新事件
     */
    private SingleLiveData<RefreshDoneEvent> mLoadMoreRefreshLiveData;

    public SingleLiveData<RefreshDoneEvent> getRefreshLiveData() {
        return mLoadMoreRefreshLiveData;
    }

    /**
     * 首页弹出Loading事件
     */
    private SingleLiveData<Boolean> mLoadingLiveData;

    public SingleLiveData<Boolean> getLoadingLiveData() {
        return mLoadingLiveData;
    }

    private SingleLiveData<RefreshDoneEvent> mHeaderRefreshLiveData;

    public SingleLiveData<RefreshDoneEvent> getHeaderRefreshLiveData() {
        return mHeaderRefreshLiveData;
    }

    private SingleLiveData<Integer> mHotRefreshLiveData;

    public SingleLiveData<Integer> getHotRefreshLiveData() {
        return mHotRefreshLiveData;
    }

    private MutableLiveData<Boolean> mTopBarSearchRectLiveData;

    private MutableLiveData<ShortPlayMessageBean> messageBeanMutableLiveData;

    public MutableLiveData<Boolean> getTopBarSearchRectLiveData() {
        return mTopBarSearchRectLiveData;
    }

    /**
     * The room service must be resolved before addListener below, and every LiveData must exist
     * before any request can post to it.
     */
    public HomePageViewModel(@NonNull Application application) {
        super(application);
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
        mHomeDataLiveData = new SingleLiveData<>();
        mTopHintLiveData = new SingleLiveData<>();
        mLoadMoreRefreshLiveData = new SingleLiveData<>();
        mLoadingLiveData = new SingleLiveData<>();
        mHeaderRefreshLiveData = new SingleLiveData<>();
        mHotRefreshLiveData = new SingleLiveData<>(true);
        mTopBarSearchRectLiveData = new MutableLiveData<>();
        messageBeanMutableLiveData = new MutableLiveData<>();
        // The home repository is built with the IO and single schedulers; every request below goes
        // through it.
        mHomeRepository = RepositoryFactory.get().getHomeRepository(RepositoryManager.getInstance(), Schedulers.io(), Schedulers.single());
        // Registered here and removed in onCleared, so room changes reach this model for exactly
        // its lifetime.
        mRoomService.addListener(myRoomListChangeListener);
    }

    /**
     * True when there is neither a current room nor a room list, or when the current room is
     * authorized but the door service has no key list for its roomId. A true result also triggers
     * a feed rebuild.
     */
    public boolean isNotRoomOrKeyListData() {
        boolean notRoomData;
        JalneLixRoom jalneLixRoom = mRoomService.getRoom();
        if (jalneLixRoom == null && mRoomService.getRoomList() == null) {
            notRoomData = true;
            notifyUpdateList();
        } else {
            notRoomData = jalneLixRoom != null && mRoomService.isAuthRoom() && ARouter.getInstance().navigation(DoorService.class).getDoorKeyList(jalneLixRoom.roomId) == null;
            if (notRoomData) {
                notifyUpdateList();
            }
        }
        return notRoomData;
    }

    /**
     * Opens a door of the current room. On failure the phone vibrates and an error hint is shown;
     * on success a sound plays and a success hint is shown. postValue is used because the callback
     * thread is not fixed. The subscriber joins the composite that exists at call time, so a later
     * reset disposes it.
     */
    public void openDoorFromWidget(String doorId) {
        String roomId = mRoomService.getRoomId();
        JalnelixOpenDoorBusiness.appOpenDoor(roomId, doorId, new AbsFlowableSubscriber<String>(mCompositeDisposable) {
            @Override
            public void onError(BshCustomException throwable) {
                RingAndVibratorUtils.vibratorOpenDoor(getApplication());
                TopHintEvent topHintEvent = new TopHintEvent(true, true, throwable.getMessage());
                mTopHintLiveData.postValue(topHintEvent);
            }

            @Override
            public void onNext(String data) {
                RingAndVibratorUtils.playOpenDoor();
                TopHintEvent topHintEvent = new TopHintEvent(false, true, getApplication().getString(R.string.open_door_success));
                mTopHintLiveData.postValue(topHintEvent);
            }
        });
    }

    /**
     * Blocks and recommendations are requested with refresh true, so an earlier success does not
     * suppress them. The apps request has no done check, so it always runs unless one is already
     * in flight. Rental and my-house lists reload through the recommendation result.
     */
    public void forceRefreshData(Activity context) {
        requestHomeApps(true);
        getBlocks(1, true);
        requestProductAndRecommend(true);
    }

    /**
     * 更新应用、精选、入住推荐、资讯
     *
     * @return 是否一开始是Loading界面
     */
    public boolean updateListData() {
        // The screen starts in loading state only when neither apps nor blocks exist. Example: a
        // first launch with a cached app list gives loadCache true, so this returns false and the
        // cached rows are shown at once.
        boolean isLoading = isEmpty();
        if (isLoading) {
            // 切换loading为false时使用缓存
            isLoading = !loadCache(mRoomService.getDepId());
        }

        // Each request returns early if its flag is in flight. All except apps also return early
        // when already done, because refresh is false here.
        requestHomeApps(false);
        getBlocks(1, false);
        requestProductAndRecommend(false);
        requestHouseInfo(false);
        return isLoading;
    }

    /**
     * 加载缓存
     *
     * @return true 缓存成功, false 缓存失败
     */
    private boolean loadCache(String depId) {
        // 同步读取缓存
        HomeCacheData homeCacheData = mHomeRepository.loadCacheDataSync(depId);
        boolean hasCache = false;

        // 应用
        if (mHomeApps == null && !ListUtil.isEmpty(homeCacheData.mHomeAppDataList)) {
            mHomeApps = new HomeAppsViewData(homeCacheData.mHomeAppDataList);
            hasCache = true;
        }

        // 租房
        if (mHouseConfig == null && isValidHouseConfig(homeCacheData.rentConfig)) {
            HouseConfig houseConfig = homeCacheData.rentConfig;
            mHouseConfig = houseConfig;
            ModuleTitleViewData moduleTitleViewData = new ModuleTitleViewData(houseConfig.name, null, "/house/rentList", IHomeViewData.ViewType.Unknown);
            // The my-house row is created only when the user has a family or owner room, and an
            // existing row is never replaced.
            if (hasFamilyAndOwnerAuthRoom() && mHouseViewData == null) {
                mHouseViewData = new HomeMyHouseViewData();
            }

            moduleTitleViewData.desc = houseConfig.desc;
            mHouseTitleViewData = moduleTitleViewData;
            // With refresh false, rentals are requested only if they have not loaded before and no
            // request is in flight.
            updateHouseRentList(false);
            hasCache = true;
        }

        // 精选列表
        if (mHomeBusinessBlockList.isEmpty() && !ListUtil.isEmpty(homeCacheData.mBlockDataList)) {
            for (BusinessBlockData businessBlockData : homeCacheData.mBlockDataList) {
                mHomeBusinessBlockList.add(new HomeBusinessViewData(businessBlockData));
            }

            hasCache = true;
        }

        if (hasCache) {
            // setValue requires the main thread, so loadCache and updateListData must be called
            // from it.
            mLoadingLiveData.setValue(true);


            // 创建一个数组用于存储不同组件的顺序值和数据
            List<Pair<String, IHomeViewData>> componentSortList = new ArrayList<>();

            // 如果租房配置存在，则将其顺序和数据对添加到数组
            if (mHouseConfig != null) {
                componentSortList.add(new Pair<>(mHouseConfig.sort, mHouseTitleViewData));
            }

            // 对组件进行排序
            Collections.sort(componentSortList, new Comparator<Pair<String, IHomeViewData>>() {
                @Override
                public int compare(Pair<String, IHomeViewData> pair, Pair<String, IHomeViewData> t1) {
                    // Keys compare as strings, null first. Example: "10" sorts before "9". Equal
                    // keys give 1 instead of 0.
                    if (pair.first == null) {
                        return -1;
                    }

                    if (t1.first == null) {
                        return 1;
                    }

                    if (pair.first.equals(t1.first)) {
                        return 1;
                    }

                    return pair.first.compareTo(t1.first);
                }
            });


            // 如果排序后的组件列表不为空，则进行渲染数据
            if (!componentSortList.isEmpty()) {
                // 创建一个新的有序组件列表用于存储排序后的数据
                mCacheList = new ArrayList<>();

                // 遍历排序后的组件列表并将组件数据添加到有序列表中
                for (Pair<String, IHomeViewData> pair : componentSortList) {
                    mCacheList.add(pair.second);
                }

            }
            // Posts a feed built from the cached fields so the loading screen can be dropped.
            notifyUpdateList();
            return true;
        }
        return false;
    }

    /**
     * True if any room in the list has authType "0" or "1". A null room list gives false.
     */
    public boolean hasFamilyAndOwnerAuthRoom() {
        List<JalneLixRoom> jalneLixRoomList = mRoomService.getRoomList();
        if (jalneLixRoomList != null) {
            for (JalneLixRoom roomData : jalneLixRoomList) {
                if ("0".equals(roomData.authType) || "1".equals(roomData.authType)) {
                    Log.d(TAG, "hasFamilyAndOwnerAuthRoom:  true ");
                    return true;
                }
            }
        }
        Log.d(TAG, "hasFamilyAndOwnerAuthRoom:  false ");
        return false;
    }

    // 面板为空,显示loading
    public boolean isEmpty() {
        // Only apps and blocks count; rental or recommendation data alone still leaves the panel
        // in loading state.
        return mHomeApps == null && mHomeBusinessBlockList.isEmpty();
    }

    /**
     * 判断当前正在刷新中的状态
     *
     * @return 是否正在刷新中
     */
    public boolean isRefreshingAll() {
        // True only while all three flags are set at once; two in flight with the third finished
        // gives false.
        return isRefreshing(REFRESH_HOME_APPS) && isRefreshing(REFRESH_RECOMMEND) && isRefreshing(REFRESH_BUSINESS_LIST);
    }

    /**
     * 判断数据是否全部刷新完毕
     *
     * @return true 全部刷新完毕, false 否则
     */
    public boolean isRefreshDone() {
        // Checks the refreshing mask, not refreshDone: true means no request of any module is in
        // flight, whether or not it succeeded.
        return refreshing == 0;
    }

    private void removeRefreshing(int flag) {
        // Clears only the given bits and leaves other modules' in-flight marks alone.
        refreshing &= ~flag;
    }

    private void addRefreshing(int flag) {
        refreshing |= flag;
    }

    /**
     * Every bit of the flag must be set; each REFRESH_* flag has one bit, so this is a single-bit
     * test.
     */
    private boolean isRefreshing(int flag) {
        return (refreshing & flag) == flag;
    }

    private void addRefreshDone(int flag) {
        refreshDone |= flag;
    }

    private boolean isRefreshDone(int flag) {
        return (refreshDone & flag) == flag;
    }

    /**
     * True until the module's first success; reset sets this back to true for every module by
     * zeroing refreshDone.
     */
    private boolean isNotRefreshDone(int flag) {
        return (refreshDone & flag) != flag;
    }

    /**
     * After onCleared the composite is null, so a late subscription is dropped instead of
     * throwing.
     */
    public void addDisposable(Disposable disposable) {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * calculateViewType runs on every group-buy row even after one has changed, so all rows update
     * their state in the same pass.
     */
    public void onGroupBuyCountDownUpdateEvent(GroupBuyCountDownUpdateEvent event) {
        boolean anyViewTypeChanged = false;
        if (null != mProductAndRecommendList) {
            for (IHomeViewData homeViewData : mProductAndRecommendList) {
                if (homeViewData instanceof HomeGroupBuyViewData) {
                    HomeGroupBuyViewData groupBuyViewData = (HomeGroupBuyViewData) homeViewData;
                    // Repaints with countDownChanged only when at least one group-buy item has
                    // changed its view type.
                    boolean viewTypeChanged = groupBuyViewData.calculateViewType();
                    if (!anyViewTypeChanged && viewTypeChanged) {
                        anyViewTypeChanged = true;
                    }
                }
            }
        }
        // Only one repaint is posted, however many rows changed.
        if (anyViewTypeChanged) notifyUpdateList(true);
    }

    // 首页更多的回调
    public void onHomeMoreDataCallback(HomeMoreUpdateEvent event) {
        // 更新应用
        if (null != event.mHomeAppDataList) {
            // Unlike onHomeAppsResult, this replaces the apps without an equality check, so every
            // non-null list causes a rebuild.
            mHomeApps = new HomeAppsViewData(event.mHomeAppDataList);
            notifyUpdateList();
        }

        BusinessBlockData updatedBlock = event.mBlockData;
        if (null != updatedBlock) {
            HomeBusinessViewData findHomeBusinessViewData = null;
            int findIndex = -1;
            // Linear search by block id; only the first block with a matching id is updated.
            for (int i = 0; i < mHomeBusinessBlockList.size(); ++i) {
                HomeBusinessViewData item = mHomeBusinessBlockList.get(i);
                if (TextUtils.equals(item.getBlockId(), event.mBlockData.id)) {
                    findHomeBusinessViewData = item;
                    findIndex = i;
                    break;
                }
            }

            if (null != findHomeBusinessViewData) {
                findHomeBusinessViewData.updateData(event.mBlockData);

                // 替换
                if (findIndex < 15) {
                    int size = mHomeBusinessBlockList.size() > 15 ? 15 : mHomeBusinessBlockList.size();
                    List<BusinessBlockData> list = new ArrayList<>(size);
                    for (int i = 0; i < size; ++i) {
                        HomeBusinessViewData item = mHomeBusinessBlockList.get(i);
                        list.add(item.getBlockData());
                    }
                    mHomeRepository.persistenceBusinessBlocks(list);
                }
                notifyUpdateList();
            }
        }

        // 团购列表
        if (null != event.mGroupBuyDataList && null != mProductAndRecommendList) {
            List<HomeGroupBuyViewData> newDataList = event.mGroupBuyDataList;
            // The label lets break leave the synchronized block early, releasing the lock without
            // returning from the method.
            groupBuy:
            synchronized (this) {
                // Group-buy rows are expected to be contiguous. This finds the run [first, last):
                // rows at 3..6 followed by a non-group row at 7 give first = 3, last = 7. Finding
                // no group-buy row leaves this block, and the superior-product update below still
                // runs.
                int firstGroupBuyDataIndex = -1;
                int lastGroupBuyDataIndex = -1;
                int size = mProductAndRecommendList.size();
                for (int i = 0; i < size; ++i) {
                    if (mProductAndRecommendList.get(i) instanceof HomeGroupBuyViewData) {
                        if (firstGroupBuyDataIndex == -1)
                            firstGroupBuyDataIndex = i;
                    } else if (firstGroupBuyDataIndex != -1) {
                        // 由于团购数据是放在一起,这个地方提前结束循环
                        lastGroupBuyDataIndex = i;
                        break;
                    }
                }

                // 第一个出现的位置
                if (firstGroupBuyDataIndex == -1)
                    break groupBuy;
                // 最后一个的位置
                if (lastGroupBuyDataIndex == -1)
                    lastGroupBuyDataIndex = mProductAndRecommendList.size();

                // 更新数据
                int memberNum = lastGroupBuyDataIndex - firstGroupBuyDataIndex;
                // Example: a run at 3 to 6 (memberNum 4) with two new items overwrites indices 3
                // and 4, then removes 6 and 5. Removing from the end backwards keeps the lower
                // indices valid.
                int updateSize = Math.min(memberNum, newDataList.size());
                for (int i = 0; i < updateSize; ++i) {
                    mProductAndRecommendList.set(firstGroupBuyDataIndex + i, newDataList.get(i));
                }

                // 直接删除掉后面的数据
                if (updateSize < memberNum) {
                    for (int i = 0; i < memberNum - updateSize; ++i) {
                        mProductAndRecommendList.remove(lastGroupBuyDataIndex - 1 - i);
                    }

                    // 没有需要更新的数据
                    if (updateSize == 0) {
                        // 删除之前的标题
                        if (firstGroupBuyDataIndex > 0) {
                            mProductAndRecommendList.remove(firstGroupBuyDataIndex - 1);
                        }
                    }
                }
            }
            // 刷新显示
            notifyUpdateList();
        }

        // 特惠好物
        if (null != mProductAndRecommendList && null != event.mSuperiorProductList) {
            // Unlike the group-buy part, finding no superior row returns from the method; this is
            // the last part, so nothing else is skipped.
            List<OneProductViewData> oneProductViewDataList = event.mSuperiorProductList;
            synchronized (this) {
                int firstIndex = -1;
                int lastIndex = -1;
                boolean isOnePiece = false;
                int size = mProductAndRecommendList.size();
                for (int i = 0; i < size; ++i) {
                    IHomeViewData item = mProductAndRecommendList.get(i);
                    if (item instanceof HomeSuperiorProductViewData) {
                        HomeSuperiorProductViewData data = (HomeSuperiorProductViewData) item;
                        // Only the first row decides the layout: if it holds one product, every
                        // update is shown as a single one-product row.
                        if (firstIndex == -1 && data.product2 == null) {
                            isOnePiece = true;
                        }
                        if (firstIndex == -1)
                            firstIndex = i;
                    } else if (firstIndex != -1) {
                        lastIndex = i;
                        break;
                    }
                }
                // 第一个出现的位置
                if (firstIndex == -1)
                    return;
                // 最后一个的位置
                if (lastIndex == -1)
                    lastIndex = mProductAndRecommendList.size();

                List<HomeSuperiorProductViewData> wrapList;
                // One row with the first product alone when exactly one product arrives or the
                // layout is single. Example: three products with isOnePiece give one row holding
                // product 0.
                if (!oneProductViewDataList.isEmpty() && (oneProductViewDataList.size() == 1 || isOnePiece)) {
                    wrapList = new ArrayList<>(1);
                    wrapList.add(new HomeSuperiorProductViewData(oneProductViewDataList.get(0), null));
                } else {
                    // Products are paired into rows, capped at the current run length. Five
                    // products give rows (0,1), (2,3) and (4). Six products against a run of 2
                    // give only two rows.
                    wrapList = new ArrayList<>(Math.max(oneProductViewDataList.size() / 2, 1));
                    for (int i = 0; i < (oneProductViewDataList.size() + 1) / 2; ++i) {
                        if (i < lastIndex - firstIndex) {
                            wrapList.add(new HomeSuperiorProductViewData(
                                    oneProductViewDataList.get(2 * i),
                                    2 * i + 1 < oneProductViewDataList.size() ? oneProductViewDataList.get(2 * i + 1) : null));
                        }
                    }
                }

                // 更新数据
                int memberNum = lastIndex - firstIndex;
                int updateSize = Math.min(memberNum, wrapList.size());
                for (int i = 0; i < updateSize; ++i) {
                    HomeSuperiorProductViewData wrapData = wrapList.get(i);
                    mProductAndRecommendList.set(firstIndex + i, wrapData);
                }

                // 直接删除掉后面的数据
                if (updateSize < memberNum) {
                    for (int i = 0; i < memberNum - updateSize; ++i) {
                        mProductAndRecommendList.remove(lastIndex - 1 - i);
                    }

                    // 没有需要更新的数据
                    if (updateSize == 0) {
                        // 删除之前的标题
                        if (firstIndex > 0) {
                            mProductAndRecommendList.remove(firstIndex - 1);
                        }
                    }
                }

            }
            // 刷新显示
            notifyUpdateList();
        }
    }

    /**
     * Disposes every pending request and clears both masks, so the next update starts all modules
     * fresh. Loaded data is kept unless the current room's department differs from mJalnelixDepId,
     * including when there is no room.
     */
    public void reset() {
        mCompositeDisposable.dispose();
        // The disposed composite is replaced, because a disposed CompositeDisposable disposes
        // anything added to it afterwards.
        mCompositeDisposable.clear();
        mCompositeDisposable = new CompositeDisposable();

        String depId = mRoomService.getRoom() != null ? mRoomService.getRoom().depId : null;
        if (mJalnelixDepId == null || !mJalnelixDepId.equals(depId)) {
            mHomeApps = null;
            mProductAndRecommendList = null;
            mHomeBusinessBlockList.clear();
            // Clears the cache stored under the id the discarded data was requested with, before
            // any new id is set.
            mHomeRepository.clearCache(mJalnelixDepId);

            mHuiJiaDataList = null;
            mHuiJiaConfig = null;
            mHuiJiaTitleViewData = null;
            mHuiJiaSearchUrl = null;
            mTopBarSearchRectLiveData.postValue(false);
        }

        // The rental toggle always returns to whole-home, even when the department is unchanged.
        mRentTypeViewData.isRentOne = true;
        mCacheList = null;
        refreshDone = 0;
        refreshing = 0;
        notifyUpdateList();
    }

    /**
     * Setting the view type back to Unknown lets notifyUpdateList decide it again from what
     * follows the title.
     */
    private void resetViewData(ModuleTitleViewData viewData) {
        if (viewData != null) {
            viewData.fakeViewType = IHomeViewData.ViewType.Unknown;
        }
    }

    public void setJalnelixDepId(String jalnelixDepId) {
        this.mJalnelixDepId = jalnelixDepId;
    }

    // 加载更多
    public boolean loadMore() {
        if (isRefreshing(REFRESH_BUSINESS_LIST)) {
            return false;
        }
        int page = startPage + 1;
        getBlocks(page, true);
        return true;
    }

    private void getBlocks(int page, boolean refresh) {
        // Skips when a block request is in flight, unless this is page 1 and the pending request
        // is a later page. In that case page 1 wins and the later page is disposed below.
        if (isRefreshing(REFRESH_BUSINESS_LIST) && (page != 1 || currentRequestIsFirstPage)) {
            return;
        }

        // Without refresh, blocks load only until the first success; loadMore always passes true.
        if (isRefreshDone(REFRESH_BUSINESS_LIST) && !refresh) {
            return;
        }
        // Disposes the previous block request so its late result cannot mix pages into the list.
        RxUtils.dispose(mDisposableArray.get(REFRESH_BUSINESS_LIST));

        currentRequestIsFirstPage = (page == 1);
        addRefreshing(REFRESH_BUSINESS_LIST);
        mHomeRepository.getHomeBusinessBlocks(mJalnelixDepId, page, pageSize).subscribe(new Observer<List<BusinessBlockData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                mDisposableArray.put(REFRESH_BUSINESS_LIST, d);
            }

            @Override
            public void onNext(@NonNull List<BusinessBlockData> businessBlockData) {
                // Order matters: the flags are updated before the list so a loadMore called from
                // an observer of this result is not refused.
                currentRequestIsFirstPage = false;

                addRefreshDone(REFRESH_BUSINESS_LIST);
                removeRefreshing(REFRESH_BUSINESS_LIST);

                List<HomeBusinessViewData> cacheList = null;
                // Page 1 replaces the list, and a copy of the old list is kept for the change
                // check below; later pages append.
                if (page == 1) {
                    cacheList = new ArrayList<>(mHomeBusinessBlockList);
                    // 清除所有数据,后面更新
                    mHomeBusinessBlockList.clear();
                }
                for (BusinessBlockData data : businessBlockData) {
                    mHomeBusinessBlockList.add(new HomeBusinessViewData(data));
                }

                startPage = page;
                // A full page of 15 means more may follow; 9 blocks mark the end.
                mLoadMoreRefreshLiveData.postValue(new RefreshDoneEvent(true, businessBlockData.size() != pageSize));

                // For page 1 the feed is rebuilt only if the blocks differ from those shown;
                // appended pages always rebuild.
                if (cacheList == null || !cacheList.equals(mHomeBusinessBlockList)) {
                    notifyUpdateList();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                currentRequestIsFirstPage = false;

                removeRefreshing(REFRESH_BUSINESS_LIST);

                // 不是整数页面, 表示是最后一页
                boolean lastPage = mHomeBusinessBlockList.size() % pageSize != 0;
                mLoadMoreRefreshLiveData.postValue(new RefreshDoneEvent(false, lastPage));

                BshCustomException bshCustomException = ExceptionHandler.handleErrorMessage(e);
                TopHintEvent topEvent = new TopHintEvent(true, true, bshCustomException.getMessage());
                mTopHintLiveData.postValue(topEvent);

                notifyUpdateList();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void requestProductAndRecommend(boolean refresh) {
        // Without refresh, this loads only until the first success. A request in flight always
        // blocks a new one, even a forced one.
        if (isRefreshDone(REFRESH_RECOMMEND) && !refresh) {
            return;
        }
        if (isRefreshing(REFRESH_RECOMMEND)) {
            return;
        }
        addRefreshing(REFRESH_RECOMMEND);
        // Subscribing with a two-argument callback means exactly one of result and throwable is
        // non-null in onProductAndRecommendResult.
        addDisposable(mHomeRepository.getHomeProductAndRecommend(mJalnelixDepId).subscribe(this::onProductAndRecommendResult));
    }

    private void onProductAndRecommendResult(HomeProductAndRecommend productAndRecommend, Throwable throwable) {
        // The header refresh ends on both success and failure, so the pull-to-refresh spinner
        // always stops.
        removeRefreshing(REFRESH_RECOMMEND);
        mHeaderRefreshLiveData.postValue(new RefreshDoneEvent(true, false, false));
        if (throwable == null) {
            addRefreshDone(REFRESH_RECOMMEND);
            //租房
            HouseConfig houseConfig = isValidHouseConfig(productAndRecommend.rent) ? productAndRecommend.rent : null;
            List<IHomeViewData> recommendList = new ArrayList<>();
            List<Pair<Integer, Object>> ordinal = new LinkedList<>();
            if (houseConfig != null) {
                ModuleTitleViewData moduleTitleViewData = new ModuleTitleViewData(houseConfig.name, null, "/house/rentList", IHomeViewData.ViewType.Unknown);
                moduleTitleViewData.desc = houseConfig.desc;

                ordinal.add(new Pair<>(TextUtil.asInt(houseConfig.sort), moduleTitleViewData));
                mHouseTitleViewData = moduleTitleViewData;
                if (hasFamilyAndOwnerAuthRoom() && mHouseViewData == null) {
                    mHouseViewData = new HomeMyHouseViewData();
                }
                mHouseConfig = houseConfig;
                // With a valid house count, a pending rental request is cancelled so
                // requestHouseInfo starts a fresh one. Otherwise the lists are cleared, so no
                // rental rows are shown and the coming result is discarded.
                if (isValidHouseNumber(houseConfig)) {
                    if (isRefreshing(REFRESH_HOUSE_RENT_LIST)) {
                        removeRefreshing(REFRESH_HOUSE_RENT_LIST);
                        RxUtils.dispose(mDisposableArray.get(REFRESH_HOUSE_RENT_LIST));
                    }
                } else {
                    mRentTypeOneHouseList.clear();
                    mRentTypeMoreHouseList.clear();
                }
                requestHouseInfo(true);
            } else {
                mHouseTitleViewData = null;
            }

            if (ordinal.size() >= 2) {
                Collections.sort(ordinal, (o1, o2) -> {
                    // Ascending by the numeric sort value. Ties give 1 instead of 0, and
                    // subtraction can overflow for extreme values.
                    int result = o1.first.intValue() - o2.first.intValue();
                    if (result == 0) result = 1;
                    return result;
                });
            }

            for (Pair<Integer, Object> pair : ordinal) {
                // A list entry is flattened into its rows; any other entry is added as one row.
                if (pair.second instanceof List<?>) {
                    List<?> list = (List<?>) pair.second;
                    recommendList.addAll((List<? extends IHomeViewData>) list);
                } else {
                    recommendList.add((IHomeViewData) pair.second);
                }
            }

            // Swapped under the lock so notifyUpdateList and onHomeMoreDataCallback never see a
            // half-assigned list.
            synchronized (this) {
                mProductAndRecommendList = recommendList;
            }
            notifyUpdateList();

        } else {
            BshCustomException bshCustomException = ExceptionHandler.handleErrorMessage(throwable);
            // Unlike block errors, this hint is built from the message only and the feed is not
            // rebuilt, so the old rows stay.
            TopHintEvent topEvent = new TopHintEvent(bshCustomException.getMessage());
            mTopHintLiveData.postValue(topEvent);
        }
    }

    private boolean isValidHouseConfig(HouseConfig houseConfig) {
        return houseConfig != null && !TextUtils.isEmpty(houseConfig.name);
    }

    /**
     * A non-null appNumber that converts to 0 counts as no houses, the same as a missing one.
     */
    private boolean isValidHouseNumber(HouseConfig houseConfig) {
        return houseConfig != null && (houseConfig.appNumber != null && TextUtil.asInt(houseConfig.appNumber) != 0);
    }

    /**
     * Builds a new list without the matching house and swaps it in. Example: deleting B from A, B,
     * C copies A, then appends C. A blank id or no match changes nothing.
     */
    public void deleteLocalHouse(String houseId) {
        //删除已授权房间
        if (!TextUtils.isEmpty(houseId) && mHouseViewData != null && !ListUtil.isEmpty(mHouseViewData.myHouseList)) {
            List<HomeMyHouseViewData.HouseData> list = null;
            int size = mHouseViewData.myHouseList.size();
            for (int i = 0; i < size; i++) {
                HomeMyHouseViewData.HouseData houseData = mHouseViewData.myHouseList.get(i);
                if (houseId.equals(houseData.houseId)) {
                    if (i > 0) {
                        list = new ArrayList<>(mHouseViewData.myHouseList.subList(0, i));
                    } else {
                        // A match at index 0 starts an empty list sized for the remaining houses,
                        // with a minimum of 1.
                        list = new ArrayList<>(Math.max(1, mHouseViewData.myHouseList.size() - 1));
                    }
                } else if (list != null) {
                    list.add(houseData);
                }
            }

            if (list != null) {
                mHouseViewData.myHouseList = list;
                notifyUpdateList();
            }
        }
    }

    /**
     * Both loads get refresh true whatever the argument, so an earlier success never blocks them;
     * only a request already in flight does.
     */
    public void requestHouseInfo(boolean refresh) {
        updateMyHouseList(true);
        updateHouseRentList(true);
    }

    private void updateHouseRentList(boolean refresh) {
        LogUtils.d("refresh:" + refresh);
        if (isRefreshDone(REFRESH_HOUSE_RENT_LIST) && !refresh) {
            return;
        }
        if (isRefreshing(REFRESH_HOUSE_RENT_LIST)) {
            return;
        }
        addRefreshing(REFRESH_HOUSE_RENT_LIST);
        mHomeRepository.getDoubleRentTypeHouses("2").subscribe(new SingleObserver<DoubleRentTypeHouseContainer>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                mDisposableArray.put(REFRESH_HOUSE_RENT_LIST, d);
            }

            @Override
            public void onSuccess(DoubleRentTypeHouseContainer containers) {
                // Marked done even when the result is discarded below, so a later non-forced call
                // does not repeat it.
                removeRefreshing(REFRESH_HOUSE_RENT_LIST);
                mDisposableArray.remove(REFRESH_HOUSE_RENT_LIST);

                addRefreshDone(REFRESH_HOUSE_RENT_LIST);
                // Without a valid house count the result is ignored and the lists keep whatever
                // they held.
                if (!isValidHouseNumber(mHouseConfig))
                    return;

                mRentTypeOneHouseList.clear();
                ViewDataMapper.addAllViewData(containers.entire, mRentTypeOneHouseList, "Whole home · ");
                mRentTypeMoreHouseList.clear();
                ViewDataMapper.addAllViewData(containers.share, mRentTypeMoreHouseList, "Shared · ");

                // 合租数据为空时切回整租
                if (!mRentTypeViewData.isRentOne && mRentTypeMoreHouseList.isEmpty()) {
                    mRentTypeViewData.isRentOne = true;
                }
                notifyUpdateList();
            }

            @Override
            public void onError(Throwable e) {
                // Only the in-flight mark is cleared; with no done mark the next non-forced call
                // tries again.
                mDisposableArray.remove(REFRESH_HOUSE_RENT_LIST);

                removeRefreshing(REFRESH_HOUSE_RENT_LIST);
            }
        });
    }

    private void updateMyHouseList(boolean refresh) {
        if (isRefreshDone(REFRESH_MY_HOUSE) && !refresh) {
            return;
        }
        if (isRefreshing(REFRESH_MY_HOUSE)) {
            return;
        }

        addRefreshing(REFRESH_MY_HOUSE);
        mHomeRepository.getMyHouse("5").subscribe(new SingleObserver<List<MyHouseData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(List<MyHouseData> myHouseList) {
                removeRefreshing(REFRESH_MY_HOUSE);
                // With no family or owner room and no houses the row is removed, and the title's
                // type goes back to Unknown.
                if (!hasFamilyAndOwnerAuthRoom() && myHouseList.isEmpty()) {
                    mHouseViewData = null;
                   resetViewData(mHouseTitleViewData);
                    notifyUpdateList();
                } else {
                    if (mHouseViewData == null) {
                        mHouseViewData = new HomeMyHouseViewData();
                    }
                    List<HomeMyHouseViewData.HouseData> result = ViewDataMapper.apiToViewData(myHouseList);
                    List<HomeMyHouseViewData.HouseData> cacheList = mHouseViewData.myHouseList;
                    mHouseViewData.myHouseList = result;
                    // The new list is always stored, but the feed is rebuilt only if its contents
                    // changed.
                    if (!result.equals(cacheList)) {
                        notifyUpdateList();
                    }
                }

                // The done mark is set after the row is updated and is not set on error.
                addRefreshDone(REFRESH_MY_HOUSE);
            }

            @Override
            public void onError(Throwable e) {
                removeRefreshing(REFRESH_MY_HOUSE);
            }
        });
    }

    /**
     * Only the flag changes; notifyUpdateList picks the shared list when isRentOne is false and
     * both lists have entries.
     */
    public void switchRentType(boolean rentOne) {
        mRentTypeViewData.isRentOne = rentOne;
        notifyUpdateList();
    }

    /**
     * There is no done check, so every call asks again unless a request is in flight; refresh is
     * only logged.
     */
    private void requestHomeApps(boolean refresh) {
        LogUtils.d("requestHomeApps:" + refresh);
        if (isRefreshing(REFRESH_HOME_APPS)) {
            return;
        }
        addRefreshing(REFRESH_HOME_APPS);
        LogUtils.d(mJalnelixDepId);
        // singleOrError takes the stream's only item, and errors when it is empty or emits more
        // than one item.
        addDisposable(mHomeRepository.getHomeApps(mJalnelixDepId).singleOrError().subscribe(this::onHomeAppsResult));
    }

    private void onHomeAppsResult(List<HomeAppData> homeAppsResponse, Throwable throwable) {
        removeRefreshing(REFRESH_HOME_APPS);

        if (throwable == null) {
            boolean notify = true;

            addRefreshDone(REFRESH_HOME_APPS);
            HomeAppsViewData lastViewData = mHomeApps;
            mHomeApps = new HomeAppsViewData(homeAppsResponse);
            // Skips the rebuild when the new apps equal the previous ones.
            if (lastViewData != null && lastViewData.equals(mHomeApps)) {
                notify = false;
            }

            if (notify) {
                notifyUpdateList();
            }

        } else {
            BshCustomException bshCustomException = ExceptionHandler.handleErrorMessage(throwable);
            TopHintEvent topEvent = new TopHintEvent(bshCustomException.getMessage());
            mTopHintLiveData.postValue(topEvent);
        }
    }

    /**
     * The list is cleared before pooling, so any holder of this list sees it empty from then on.
     */
    private void releaseList(List<IHomeViewData> list) {
        if (list != null) {
            list.clear();
            try {
                // The pool throws if this instance is already in it and ignores the release when
                // full, so the exception is caught and logged.
                listPool.release(list);
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }

    private void releaseShownList() {
        // A stopped screen keeps showing its list until it starts again and gets the newest one.
        if (!mHomeDataLiveData.hasActiveObservers()) return;
        // Queued behind postValue on the main thread, so getValue gives the event delivered last;
        // the list shown before it is the one released.
        ListUpdateEvent lastEvent = mShownEvent;
        mShownEvent = mHomeDataLiveData.getValue();
        // Released only when the list instance changed, so the list on screen is never cleared.
        if (lastEvent != null && lastEvent.listData != null && mShownEvent != null && lastEvent.listData != mShownEvent.listData) {
            releaseList(lastEvent.listData);
        }
    }

    /**
     * Rebuilds without marking a countdown change.
     */
    void notifyUpdateList() {
        notifyUpdateList(false);
    }

    // 更新首页内容
    void notifyUpdateList(boolean countDownChanged) {
        // Rebuilds the whole feed into a fresh list and posts it; the previously shown list is
        // cleared and pooled once it is replaced. An observer must not keep a posted list past the
        // next update, because that list gets reused. Holding the lock also keeps the in-place
        // edits in onHomeMoreDataCallback from running while the feed is read.
        synchronized (this) {
            List<IHomeViewData> list = null;
            synchronized (this) {
                // acquire returns null when the pool is empty, and then a new list is made.
                list = listPool.acquire();
            }
            if (list == null) {
                // Sized for blocks, recommendations, the longer rental list and fixed rows.
                // Example: 4 blocks, 6 recommendations and rental lists of 3 and 5 give 4 + 3 + 6
                // + 5 + 2 = 20.
                list = new ArrayList<>(Math.max(mHomeBusinessBlockList.size(), 1) + 3
                        + Math.max(ListUtil.sizeOf(mProductAndRecommendList), 1)
                        + Math.max(mRentTypeMoreHouseList.size(), mRentTypeOneHouseList.size()) + 2);
            }

            list.add(sBannerAdViewData);

            // A four-item placeholder is shown until apps first load; loaded but empty apps are
            // hidden. After a failed first load the placeholder stays.
            if (mHomeApps == null) {
                if (isNotRefreshDone(REFRESH_HOME_APPS)) {
                    list.add(new HomeAppsViewData(4));
                }
            } else {
                if (mHomeApps.getSize() != 0) {
                    list.add(mHomeApps);
                }
            }

            if (houseMarketHomeViewData == null){
                list.add(houseMarketHomeViewData = new HouseMarketHomeViewData());
            }else {
                list.add(houseMarketHomeViewData);
            }

            if (shareHomeViewData == null){
                shareHomeViewData = new NeighborShareHomeViewData();
                List<NeighborShareBean> shareList = new ArrayList<>();
                shareList.add(new NeighborShareBean("麒麟爆甜汁水西瓜"));
                shareList.add(new NeighborShareBean("百果园 猫山王榴莲"));
                shareList.add(new NeighborShareBean("空调清洗服务"));
                shareHomeViewData.setShareBeanList(shareList);
            }


            // Real recommendation rows win over the cached title rows and discard them for good.
            if (mProductAndRecommendList != null) {
                Log.d("Linx", "notifyUpdateList: " + mProductAndRecommendList.toString());
                list.addAll(mProductAndRecommendList);
                mCacheList = null;
            } else if (mCacheList != null) {
                list.addAll(mCacheList);
            }

            // 租房
            if (mHouseTitleViewData != null) {
                // Rental rows are inserted only when the title is already in the list. Example: a
                // title at 5 puts my-house at 6, the toggle at 7 when both lists have entries, and
                // houses from 8 on.
                int titlePosition = list.indexOf(mHouseTitleViewData);
                if (titlePosition >= 0) {
                    // 自己的房间
                    HomeMyHouseViewData homeMyHouseViewData = mHouseViewData;
                    if (homeMyHouseViewData != null) {
                        ++titlePosition;
                        list.add(titlePosition, homeMyHouseViewData);
                        // The title takes this type whenever something follows it; otherwise it
                        // keeps its last type.
                        mHouseTitleViewData.fakeViewType = IHomeViewData.ViewType.ModuleTitle16;
                    }

                    List<HomeHouseRentingViewData> houseList;
                    List<HomeHouseRentingViewData> rentTypeOne = mRentTypeOneHouseList;
                    List<HomeHouseRentingViewData> rentTypeMore = mRentTypeMoreHouseList;
                    // 整租/合租列表
                    if (!rentTypeOne.isEmpty() || !rentTypeMore.isEmpty()) {
                        mHouseTitleViewData.fakeViewType = IHomeViewData.ViewType.ModuleTitle16;
                        // When only one list has entries it is shown, with whole-home preferred,
                        // and no toggle row.
                        houseList = !rentTypeOne.isEmpty() ? rentTypeOne : rentTypeMore;
                        // 整租/合租切换布局
                        if (!rentTypeMore.isEmpty() && !rentTypeOne.isEmpty()) {
                            ++titlePosition;
                            list.add(titlePosition, mRentTypeViewData);
                            if (!mRentTypeViewData.isRentOne) {
                                houseList = mRentTypeMoreHouseList;
                            }
                        }
                        list.addAll(titlePosition + 1, houseList);
                        Log.d("Linx", "houseList: " + houseList.toString());
                    }
                }
            }

            // 提还卡列表
            if (mHuiJiaTitleViewData != null && !ListUtil.isEmpty(mHuiJiaDataList)) {
                Log.d(TAG, "Linx: "+mHuiJiaTitleViewData.toString());
                mHuiJiaTitleViewData.fakeViewType = IHomeViewData.ViewType.ModuleTitle16;
                int titlePosition = list.indexOf(mHuiJiaTitleViewData);
                if (titlePosition >= 0) {
                    list.addAll(titlePosition + 1, mHuiJiaDataList);
                }
            }

            Log.i("Linx", "notifyUpdateList: " + list.size());
            synchronized (this) {
                ListUpdateEvent event = new ListUpdateEvent(list, null);

                // postValue is safe from any thread. When several values are posted before
                // delivery only the last is delivered, and releaseShownList then frees only the
                // list shown before it.
                mHomeDataLiveData.postValue(event);
                // The previously shown list is released on the main thread only after a newer
                // value has been delivered, so neither the shown nor a pending list is cleared.
                mMainHandler.post(this::releaseShownList);
            }
        }
    }

    @Override
    protected void onCleared() {
        // Disposes all requests, then nulls the composite so late addDisposable calls are dropped.
        mCompositeDisposable.dispose();
        mCompositeDisposable.clear();
        mCompositeDisposable = null;
        refreshDone = 0;
        refreshing = 0;

        // Removes the listener added in the constructor so the room service no longer calls into
        // this model.
        mRoomService.removeListener(myRoomListChangeListener);
    }

    /**
     * Maps a single flag to a readable name for logs; any other value, REFRESH_HUI_JIA_LIST
     * included, gives null.
     */
    private String getFlagName(int flag) {
        switch (flag) {
            case REFRESH_HOME_APPS:
                return "HomeApps";
            case REFRESH_RECOMMEND:
                return "Recommend";
            case REFRESH_BUSINESS_LIST:
                return "BusinessList";
            case REFRESH_HOT_INFO:
                return "HotInfo";
            case REFRESH_MY_HOUSE:
                return "MyHouse";
            case REFRESH_HOUSE_RENT_LIST:
                return "RentList";
        }
        return null;
    }
}
