/*
 * Keeps a LiveData list of locally stored dynamics that have not finished pushing, and lets the
 * user delete or retry them. The constructor gets AsyncPushMessageService from ARouter, limits it
 * to unsent requests and fetches; register then subscribes to the service's local list,
 * apiToViewData turns each emission into view data, and postValue publishes it. View data objects
 * are cached by LocalDynamic id so their prebuilt spans survive updates, and an unchanged list is
 * passed on as the same object so postValue can skip it. onCleared undoes the focus setting,
 * disposes the subscription and clears the cache.
 */
package com.lanbetix.mobile.modules.cycle.model;

import android.app.Application;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.modules.cycle.bean.LocalFailedDynamicViewData;
import com.lanbetix.mobile.modules.cycle.service.AsyncPushMessageService;
import com.lanbetix.mobile.modules.cycle.service.AsyncPushServiceImpl;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FailedViewModel extends AndroidViewModel {

    /**
     * 消息处理和推送的服务类
     */
    private AsyncPushMessageService mMessageService;

    /**
     * 缓存文本扩展显示 spannableString 的数据bean
     * 按照 LocalDynamic id 及缓存新的 mDynamic 的时候，需要更新本地数据引用
     */
    private ArrayMap<Long, LocalFailedDynamicViewData> mCacheMap;

    /**
     * 数据集
     */
    private SingleLiveData<List<LocalFailedDynamicViewData>> mViewDataLiveData;

    /**
     * 消息监听事件
     */
    private Disposable mDisposable;

    private static final String TAG = "Bsh.CircleFailedVM";


    private CircleSpanMake mSpanMake;

    public FailedViewModel(Application application) {
        super(application);
        mMessageService = ARouter.getInstance().navigation(AsyncPushMessageService.class);
        mViewDataLiveData = new SingleLiveData<>();
        mSpanMake = new CircleSpanMake(application, 0);
        // 注册监听
        mMessageService.setFocusOnlyUnSendRequest(true);
        mMessageService.fetch();
    }

    public SingleLiveData<List<LocalFailedDynamicViewData>> getViewDataLiveData() {
        return mViewDataLiveData;
    }


    public Completable deleteDynamic(LocalFailedDynamicViewData data) {
        return mMessageService.deleteDynamic(data.mDynamic)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable retryPush(LocalFailedDynamicViewData data) {
        // The stored dynamic's pushTime is restamped with the current time before it is queued
        // again; the object is changed in place.
        data.mDynamic.pushTime = System.currentTimeMillis();
        return mMessageService.addTask(data.mDynamic)
                .observeOn(AndroidSchedulers.mainThread());
    }


    public void register() {
        Log.d(TAG, "register: ");
        // Must be called to receive updates; errors are handed to RxUtils.emptyConsumer.
        mDisposable = mMessageService.observableLocalList()
                .map(this::apiToViewData)
                .subscribe(this::postValue, RxUtils.emptyConsumer());
    }


    /**
     * 转化{@link LocalDynamic} 到 {@link LocalFailedDynamicViewData}
     *
     * @param newDynamicList 监听到的影响
     * @return list
     */
    private List<LocalFailedDynamicViewData> apiToViewData(List<LocalDynamic> newDynamicList) {
        Log.i(TAG, "notify: count " + newDynamicList.size());
        // An empty source list yields an empty list, which postValue always publishes.
        if (newDynamicList.isEmpty())
            return Collections.emptyList();

        // 当前缓存的数据
        final List<LocalFailedDynamicViewData> currentDataList = mViewDataLiveData.getValue();

        // 最终提交到 ui 展示的 sns
        final List<LocalFailedDynamicViewData> finalSubmitList = new ArrayList<>(newDynamicList.size());
        // 找到原始数据相同的位置
        int sameStartDataIndex = 0;
        // 是否是一样的data
        boolean sampleData = true;
        // Walks the new list once, skipping fully pushed items; while leading items equal the
        // current list's items at the same positions, sampleData stays true and sameStartDataIndex
        // counts them, and the first mismatch ends the comparison for the rest of the loop.
        for (LocalDynamic sns : newDynamicList) {
            // 跳过已推送完成的数据
            if (sns.pushState == AsyncPushServiceImpl.STATE_PUSH)
                continue;
            if (mCacheMap == null) {
                mCacheMap = new ArrayMap<>(newDynamicList.size());
            }
            // 相同的开始位置的已经找到了
            if (sampleData) {
                final LocalFailedDynamicViewData cache;
                if (currentDataList != null && currentDataList.size() > sameStartDataIndex) {
                    cache = currentDataList.get(sameStartDataIndex);
                } else {
                    cache = null;
                }
                if (cache == null || !cache.mDynamic.equals(sns)) {
                    sampleData = false;
                } else {
                    // 前面的都一样，继续比较下一条
                    sameStartDataIndex++;
                    sampleData = true;
                }
            }
            // 获取缓存的数据
            LocalFailedDynamicViewData matchCache = mCacheMap.get(sns.id);
            // A new id gets a fresh view data object with spans and fold state computed once; a
            // known id keeps its object and only swaps in the new LocalDynamic.
            if (matchCache == null) {
                // 没有匹配到真实地历史数据
                // 这里新创建一份对象
                matchCache = new LocalFailedDynamicViewData(sns);
                mSpanMake.processLocalDynamicSpanAndFold(matchCache);
                // 缓存数据集
                mCacheMap.put(sns.id, matchCache);
            } else {
                // 匹配到了之前的数据
                // 更新其数据对象引用
                matchCache.mDynamic = sns;
            }
            // > 最终的数据集
            finalSubmitList.add(matchCache);
        }

        // An equal prefix is not enough, the current list must also have exactly as many items;
        // e.g. current a, b, c against unpushed a, b matches 2 of 3, so the new list a, b is
        // returned.
        if (sampleData) {
            // 循环结束，数据没有变化
            if (currentDataList == null || currentDataList.size() != sameStartDataIndex) {
                // 但是这里可能物理被删除了一条瞬时数据
                // 物理删除了一条瞬时数据，注意此本地id在新名单中已不存在
                sampleData = false;
            }
        }
        Log.e(TAG, "apiToViewData:isSample  " + sampleData);
        // Returning the LiveData's own list lets postValue recognise no change by reference.
        return sampleData ? mViewDataLiveData.getValue() : finalSubmitList;
    }


    private void postValue(List<LocalFailedDynamicViewData> infoBeanList) {
        Log.i(TAG, "postValue: count " + infoBeanList.size());
        // Posts when the list is a different object, or when it is empty even if it is the same
        // one.
        if (mViewDataLiveData != null
                && (infoBeanList != mViewDataLiveData.getValue() || infoBeanList.isEmpty())) {
            mViewDataLiveData.postValue(infoBeanList);
        }
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mMessageService.setFocusOnlyUnSendRequest(false);
        RxUtils.dispose(mDisposable);
        if (mCacheMap != null) {
            mCacheMap.clear();
        }
    }
}
