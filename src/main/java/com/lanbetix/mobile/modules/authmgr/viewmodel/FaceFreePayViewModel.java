/*
 * Requests a free trial for a department and room through the inherited repository and shows a
 * loading state while the request runs. On success it clears loading and fires a one-shot event;
 * on failure it shows an error tip and clears loading.
 */
package com.lanbetix.mobile.modules.authmgr.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.common.SingleLiveData;

import io.reactivex.functions.Consumer;

public class FaceFreePayViewModel extends BaseViewModel {

    private SingleLiveData<Void> mFreeTrialLiveData = new SingleLiveData<>(true);

    public FaceFreePayViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveData<Void> getFreeTrialLiveData() {
        return mFreeTrialLiveData;
    }

    public void getFreeTrial(String depId, String roomId) {
        postLoading(true);
        mManagerRepository.getFreePay(depId, roomId)
                .subscribe(this::callFreeTrialSuccess, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErrorTips(throwable);
                        postLoading(false);
                    }
                });
    }

    /**
     * Success callback: loading is turned off before observers of mFreeTrialLiveData are
     * signalled.
     */
    private void callFreeTrialSuccess() {
        postLoading(false);
        mFreeTrialLiveData.call();
    }
}
