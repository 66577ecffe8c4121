/*
 * Loads the message channels for the user's authorised departments, passing the read times that
 * RedDotManager holds, and posts the resulting MessageCache to the message LiveData. On failure it
 * posts the error text to the tips LiveData, then loads the cached copy for the current room's
 * department instead. One Disposable field tracks whichever request is running, so a new refresh
 * cancels the previous one and onCleared cancels the last.
 */
package com.lanbetix.mobile.modules.message.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.message.MessageCache;
import com.lanbetix.mobile.domain.repository.IMessageAppRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.message.manager.RedDotManager;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * Message tab: the message channels and the latest notice of the user's communities, from the
 * server, or from the cache when the request fails.
 */
public class MessageViewModel extends AndroidViewModel {

    private final IMessageAppRepository mRepository = RepositoryFactory.get().getMessageAppRepository();
    private final MutableLiveData<MessageCache> mMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> mTipsLiveData = new MutableLiveData<>();
    private Disposable mDisposable;

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<MessageCache> getMessageLiveData() {
        return mMessageLiveData;
    }

    public MutableLiveData<String> getTipsLiveData() {
        return mTipsLiveData;
    }

    public void refresh() {
        RxUtils.dispose(mDisposable);
        // singleOrError turns the stream into one result. An empty stream, or one with more than
        // one item, becomes an error and takes the cache path.
        mDisposable = mRepository.getMessageApps(AppUtils.getAuthDepIds(), RedDotManager.get().getAllReadTime(), "1", "15")
                .singleOrError()
                .subscribe(mMessageLiveData::setValue, throwable -> {
                    mTipsLiveData.setValue(ExceptionHandler.handleErrorMessage(throwable).getMessage());
                    String depId = ARouter.getInstance().navigation(RoomService.class).getDepId();
                    // The cache load replaces mDisposable, so refresh and onCleared can still
                    // cancel it. Errors from the cache are ignored, and the list keeps its last
                    // value.
                    mDisposable = mRepository.loadMessageAppCache(depId)
                            .subscribe(mMessageLiveData::setValue, RxUtils.emptyConsumer());
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        RxUtils.dispose(mDisposable);
    }
}
