/*
 * Exposes the shop login as a Single. The Retrofit service makes the call on the background
 * scheduler, RxUtils unwraps the BshHttpResponse2 into the login data, and the result is delivered
 * on the main scheduler.
 */
package com.lanbetix.mobile.data.yzshop;

import com.lanbetix.mobile.data.yzshop.service.YZShopNetService;
import com.lanbetix.mobile.domain.model.yzshop.YZShopLoginData;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.domain.repository.IYZShopRepository;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * Logs the user in to the shop pages: the answer carries the cookie the shop web pages need.
 */
public class YZShopRepository implements IYZShopRepository {
    private final YZShopNetService mService;
    private final Scheduler mBackgroundScheduler;
    private final Scheduler mMainScheduler;

    public YZShopRepository(IRepositoryManager repositoryManager, Scheduler backgroundScheduler, Scheduler mainScheduler) {
        this.mBackgroundScheduler = backgroundScheduler;
        this.mMainScheduler = mainScheduler;
        // The service is obtained once from the repository manager and reused for every login.
        this.mService = repositoryManager.obtainRetrofitService(YZShopNetService.class);
    }

    @Override
    public Single<YZShopLoginData> shopLogin() {
        // subscribeOn puts the request on the background scheduler wherever it sits in the chain;
        // the final observeOn moves only the delivery to the main scheduler.
        return mService.shopLogin()
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .observeOn(mMainScheduler);
    }
}
