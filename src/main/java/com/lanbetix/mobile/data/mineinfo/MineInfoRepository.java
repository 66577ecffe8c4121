/*
 * Turns the Retrofit MineInfoNetService calls into Single results for the domain layer. Each
 * method starts the request on the background scheduler and passes it through the shared RxUtils
 * result transformer. It then delivers on the main scheduler and narrows the stream with
 * singleOrError. The service and both schedulers are set once in the constructor and shared by all
 * four calls.
 */
package com.lanbetix.mobile.data.mineinfo;

import com.lanbetix.mobile.data.mineinfo.service.MineInfoNetService;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoAddressData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoDeviceData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoExportData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoListData;
import com.lanbetix.mobile.domain.repository.IMineInfoRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;

public class MineInfoRepository implements IMineInfoRepository {

    private MineInfoNetService mService;
    private Scheduler mBackgroundScheduler;
    private Scheduler mMainScheduler;

    public MineInfoRepository(IRepositoryManager manager, Scheduler backgroundScheduler, Scheduler mainScheduler) {
        // When manager is null, mService stays null, and any later call fails with a
        // NullPointerException when it is dereferenced.
        if (manager != null) {
            mService = manager.obtainRetrofitService(MineInfoNetService.class);
        }
        this.mMainScheduler = mainScheduler;
        this.mBackgroundScheduler = backgroundScheduler;
    }

    @Override
    public Single<MineInfoExportData> mineInfoExportToEmail(String md) {
        // The transformer sits before observeOn, so its work runs on the background thread.
        // singleOrError signals an error if the stream completes without an item or emits more
        // than one.
        return mService.mineInfoExportToEmail(md)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler)
                .singleOrError();
    }

    @Override
    public Single<MineInfoAddressData> getMineInfoAddressList() {
        return mService.getMineInfoAddressList()
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler)
                .singleOrError();
    }

    @Override
    public Single<MineInfoDeviceData> getMineInfoDeviceList() {
        return mService.getMineInfoDeviceList()
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler)
                .singleOrError();
    }

    /**
     * month is sent as the "attr" query parameter and type as "days", following the service
     * declaration.
     */
    @Override
    public Single<MineInfoListData> getMineInfoCollectList(String month, String type) {
        return mService.getMineInfoCollectList(month, type)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler)
                .singleOrError();
    }
}
