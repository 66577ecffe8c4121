/*
 * Loads the user's push messages through BshMessageService and reduces them to a single title
 * entry. The request asks for page "1" with a limit of "10000", runs on the background scheduler,
 * and is unwrapped by RxUtils.handlerNetResultSingle. The result is the first list element, or a
 * blank object when the list is empty, and it is delivered on the main scheduler.
 */
package com.lanbetix.mobile.data.bshmessage;

import com.lanbetix.mobile.data.bshmessage.service.BshMessageService;
import com.lanbetix.mobile.domain.model.bshmessage.BshMsgTitleData;
import com.lanbetix.mobile.domain.repository.IBshMessageRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

public class BshMessageRepository implements IBshMessageRepository {

    private BshMessageService mService;
    private Scheduler mMainScheduler;
    private Scheduler mBgScheduler;
    /**
     * The Retrofit service comes from the manager; both schedulers are injected so callers can
     * choose the threads.
     */
    public BshMessageRepository(IRepositoryManager manager, Scheduler mainScheduler,Scheduler bgScheduler) {
        this.mService = manager.obtainRetrofitService(BshMessageService.class);
        this.mMainScheduler = mainScheduler;
        this.mBgScheduler = bgScheduler;
    }

    @Override public Single<BshMsgTitleData> getBshMessage() {
        return mService.allMsg("1", "10000")
                .subscribeOn(mBgScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(new Function<List<BshMsgTitleData>, BshMsgTitleData>() {
                    @Override public BshMsgTitleData apply(List<BshMsgTitleData> dataList) throws Exception {
                        // An empty list still yields a value, a fresh BshMsgTitleData, so
                        // subscribers get onSuccess instead of an error when there are no
                        // messages.
                        if (dataList.isEmpty()) {
                            return new BshMsgTitleData();
                        } else {
                            return dataList.get(0);
                        }
                    }
                })
                .observeOn(mMainScheduler);
    }
}
