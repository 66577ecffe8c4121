/*
 * Reads and writes the on/off setting through the settings repository and treats both streams the
 * same way. Any error is converted by ExceptionHandler.handleErrorMessage into the error the
 * subscriber sees, and results are delivered on the Android main thread. setNC discards the
 * repository's returned value and reports only completion or failure.
 */
package com.lanbetix.mobile.modules.mine.mvp.model;

import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.domain.repository.ISettingsRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.mine.mvp.MineNotificationSetContract;
import com.lanbetix.mobile.mvp.BaseModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class MineNotificationSettingModel extends BaseModel implements MineNotificationSetContract.Model {
    /**
     * Set from RepositoryFactory in the constructor, while the injected manager only goes to the
     * base class.
     */
    ISettingsRepository mRepository;

    public MineNotificationSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
        mRepository = RepositoryFactory.get().getSettingsRepository();
    }

    @Override
    public Single<Boolean> getNCSetting() {
        // The error mapping comes before observeOn, so both the converted error and the value
        // reach the subscriber on the main thread.
        return mRepository.getNCSettings()
                .onErrorResumeNext(getResumeFunctionInCaseOfError())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both methods use this function, and a new instance is made on each call. It wraps the
     * converted exception in Single.error, so the stream still ends in an error, just a translated
     * one.
     */
    Function<Throwable, SingleSource<? extends Boolean>> getResumeFunctionInCaseOfError() {
        return new Function<Throwable, SingleSource<? extends Boolean>>() {
            @Override
            public SingleSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                return Single.error(ExceptionHandler.handleErrorMessage(throwable));
            }
        };
    }

    @Override
    public Completable setNC(boolean on) {
        // ignoreElement at the end turns the Single into a Completable and discards the value it
        // produced.
        return mRepository.setNCSetting(on)
                    .onErrorResumeNext(getResumeFunctionInCaseOfError())
                    .observeOn(AndroidSchedulers.mainThread())
                    .ignoreElement();
    }
}
