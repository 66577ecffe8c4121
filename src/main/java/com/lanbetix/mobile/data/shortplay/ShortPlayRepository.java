/*
 * Fetches an AdBaiHeZhiConfig for a request id through the banner ad Retrofit service. The request
 * is subscribed on the background scheduler, passes through RxUtils.handlerNetResultObservable,
 * and is observed on the main scheduler.
 */
package com.lanbetix.mobile.data.shortplay;

import com.lanbetix.mobile.data.bannerad.service.BannerAdNetService;
import com.lanbetix.mobile.domain.model.bannerad.AdBaiHeZhiConfig;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.domain.repository.IShortPlayRepository;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class ShortPlayRepository implements IShortPlayRepository {

    private BannerAdNetService mBannerAdNetService;
    private Scheduler mBackgroundScheduler, mMainScheduler;

    /**
     * The argument order is background then main, the reverse of SettingsRepository's constructor,
     * so callers must pass the schedulers in this order.
     */
    public ShortPlayRepository(IRepositoryManager manager, Scheduler mBackgroundScheduler, Scheduler mMainScheduler) {
        this.mBackgroundScheduler = mBackgroundScheduler;
        this.mMainScheduler = mMainScheduler;
        mBannerAdNetService = manager.obtainRetrofitService(BannerAdNetService.class);
    }

    @Override
    public Observable<AdBaiHeZhiConfig> getBaiHeZhiConfig(String requestId) {
        return mBannerAdNetService.getBaiHeZhi(requestId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler);
    }
}
