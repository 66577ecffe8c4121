package com.lanbetix.mobile.modules.appauth.viewmodel;

import android.app.Application;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * 业主本人修改授权和确认授权会合
 */
public class AuthModifyViewModel extends AuthOtherViewModel {

    public AuthModifyViewModel(Application application) {
        super(application);
    }


    /**
     * Must be set through setRecordId before updateAuth or approveAuth. Otherwise the request is
     * sent with a null id.
     */
    private String recordId;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }


    /**
     * Sends the changed period (months, or begin and end dates) for recordId. Success is reported through the net request
     * state; on failure loading is hidden and the error tip shown.
     */
    public void updateAuth(String months, String appBeginTime, String appEndTime) {
        postLoading(true);
        // Passing this to doOnSubscribe gives the ViewModel the Disposable when the request
        // starts.
        mRepository.updateAuth(recordId, months, appBeginTime, appEndTime)
            .doOnSubscribe(this)
            .subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                    postLoading(false);
                    postNetRequestState(true);
                }

                @Override
                public void onError(Throwable e) {
                    postLoading(false);
                    showErrorTips(e);
                }
            });
    }


    /**
     * Approves recordId with the given period (months, or begin and end dates). Loading is hidden on both paths, before
     * success is reported or the tip is shown.
     */
    public void approveAuth(String dateLimit, String appBeginTime, String appEndTime) {
        postLoading(true);
        mRepository.approveAuth(recordId, dateLimit, appBeginTime, appEndTime)
            .doOnSubscribe(this)
            .subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                    postLoading(false);
                    postNetRequestState(true);
                }

                @Override
                public void onError(Throwable e) {
                    postLoading(false);
                    showErrorTips(e);
                }
            });
    }
}
