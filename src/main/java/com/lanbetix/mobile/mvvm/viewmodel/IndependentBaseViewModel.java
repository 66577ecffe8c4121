/*
 * Base Android view model that collects RxJava subscriptions and reports UI state through one-shot
 * live data channels. Because it is a Consumer of Disposable, handing it a request's Disposable
 * adds that request to one CompositeDisposable, and onCleared disposes them all. Subclasses report
 * progress, tips and request outcomes through the protected post helpers. The typed tips channel
 * and the initial-loading channel start null and appear only once their getter is called, so posts
 * to them made earlier are dropped.
 */
package com.lanbetix.mobile.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class IndependentBaseViewModel extends AndroidViewModel implements Consumer<Disposable> {

    /**
     * Holds every subscription passed to accept; clear() disposes them but leaves the container
     * usable.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private SingleLiveData<String> mTipsLiveData = new SingleLiveData<>();

    /**
     * Stays null until getTips2LiveData is called; while null, postTips falls back to the plain
     * text channel.
     */
    protected SingleLiveData<TipsEvent> mTips2LiveData;

    private SingleLiveData<Boolean> mLoadingLiveData = new SingleLiveData<>();

    /**
     * Null until its getter runs, so postShowInitLoading does nothing before then.
     */
    private SingleLiveData<Boolean> mShowInitLoadingLiveData;

    private SingleLiveData<RefreshResult> mNetRequestStateLiveData = new SingleLiveData<>();

    /**
     * @param application an application to pass in {@link AndroidViewModel}
     */
    public IndependentBaseViewModel(Application application) {
        super(application);
    }

    /**
     * 创建普通的提示信息，不分成功失败
     */
    @SuppressWarnings("WeakerAccess")
    public SingleLiveData<String> getTipsLiveData() {
        // Assigning the result back means later getter calls and posts use the same instance.
        return mTipsLiveData = createLiveData(mTipsLiveData);
    }

    /**
     * 创建区分成功失败的提示信息
     */
    public SingleLiveData<TipsEvent> getTips2LiveData() {
        return mTips2LiveData = createLiveData(mTips2LiveData);
    }

    public SingleLiveData<Boolean> getLoadingLiveData() {
        return mLoadingLiveData = createLiveData(mLoadingLiveData);
    }

    public SingleLiveData<RefreshResult> getNetRequestStateLiveData() {
        return mNetRequestStateLiveData = createLiveData(mNetRequestStateLiveData);
    }

    public SingleLiveData<Boolean> getShowInitLoadingLiveData() {
        return mShowInitLoadingLiveData = createLiveData(mShowInitLoadingLiveData);
    }

    @SuppressWarnings("unchecked")
    protected <T> SingleLiveData<T> createLiveData(SingleLiveData<T> liveData) {
        if (liveData == null) {
            liveData = new SingleLiveData<>();
        }
        return liveData;
    }

    /**
     * Works like createLiveData but builds the channel through the boolean constructor of
     * SingleLiveData.
     */
    protected <T> SingleLiveData<T> createNullLiveData(SingleLiveData<T> liveData) {
        if (liveData == null) {
            liveData = new SingleLiveData<>(true);
        }
        return liveData;
    }


    /**
     * Payload for the typed tips channel; the one-argument constructor leaves error at true, so a
     * tip counts as an error unless stated otherwise.
     */
    public static class TipsEvent {
        public boolean error = true;
        public String text;

        public TipsEvent(String text) {
            this.text = text;
        }

        public TipsEvent(boolean error, String text) {
            this.error = error;
            this.text = text;
        }
    }

    /**
     * Outcome of a list request; the two-argument constructor leaves isRefresh false.
     */
    public static class RefreshResult {
        public boolean success;
        public boolean noMoreData;
        public boolean isRefresh;

        public RefreshResult(boolean success, boolean noMoreData) {
            this.success = success;
            this.noMoreData = noMoreData;
        }

        public RefreshResult(boolean success, boolean noMoreData, boolean isRefresh) {
            this.success = success;
            this.noMoreData = noMoreData;
            this.isRefresh = isRefresh;
        }
    }


    /**
     * 将请求的Disposable加入统一管理，在onCleared时清除
     *
     * @param disposable 请求的Disposable
     * @throws Exception
     */
    @Override
    public void accept(Disposable disposable) throws Exception {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Cancels one request early; null or already disposed handles are ignored, so repeated calls
     * are harmless.
     */
    protected void disposeRequest(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    protected void postLoading(boolean isShow) {
        if (mLoadingLiveData != null) {
            mLoadingLiveData.postValue(isShow);
        }
    }

    protected void postShowInitLoading(boolean isShow) {
        if (mShowInitLoadingLiveData != null) {
            mShowInitLoadingLiveData.postValue(isShow);
        }
    }

    protected void postNetRequestState(boolean isSuccess) {
        if (mNetRequestStateLiveData != null) {
            // This overload fixes noMoreData and isRefresh to false, e.g.
            // postNetRequestState(true) emits success=true, noMoreData=false, isRefresh=false.
            final RefreshResult refreshResult = new RefreshResult(isSuccess, false);
            mNetRequestStateLiveData.postValue(refreshResult);
        }
    }

    /**
     * The argument order here is success, isRefresh, noMoreData, and it is reordered for the
     * RefreshResult constructor.
     */
    protected void postNetRequestState(boolean isSuccess, boolean isRefresh, boolean noMoreData) {
        if (mNetRequestStateLiveData != null) {
            final RefreshResult refreshResult = new RefreshResult(isSuccess, noMoreData, isRefresh);
            mNetRequestStateLiveData.postValue(refreshResult);
        }
    }

    /**
     * Each tip goes to at most one channel: once getTips2LiveData has been called, the plain text
     * channel receives nothing.
     */
    protected void postTips(String tips, boolean isError) {
        if (mTips2LiveData != null) {
            mTips2LiveData.postValue(new TipsEvent(isError, tips));
        } else if (mTipsLiveData != null) {
            mTipsLiveData.postValue(tips);
        }
    }


    protected void showErrorTips(Throwable throwable) {
        // Turns the throwable into a message through ExceptionHandler; when that yields null, no
        // tip is posted.
        BshCustomException customExcepiton = ExceptionHandler.handleErrorMessage(throwable);
        if (customExcepiton != null) {
            postTips(customExcepiton.getMessage(), true);
        }
    }

    /**
     * 当ViewModel被销毁时清除所有已管理的订阅
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes all collected requests so none deliver results after the view model is gone.
        mCompositeDisposable.clear();
    }
}
