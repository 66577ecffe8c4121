/*
 * Base for home-page list screens that load data page by page: a subclass supplies callObservable
 * for one page, and getData subscribes to it through an ObserverImpl bound to that page number.
 * Each successful page is merged into mDataList, and the list, a RefreshDoneEvent and any error
 * message reach the view through three SingleLiveData fields. Only one request is kept alive at a
 * time, because each getData call disposes the previous subscription held in mDisposable.
 */
package com.lanbetix.mobile.modules.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.home.livedata.RefreshDoneEvent;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AbnormalUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.widget.abnormal.IAbnormalView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 推荐、精品、Jd、团购、租新屋
 */
@SuppressWarnings("Duplicates")
public abstract class TemplateViewModel<T> extends AndroidViewModel {
    protected Disposable mDisposable;
    protected int startPage; //当前列表加载到的页面
    protected List<T> mDataList = new ArrayList<>();
    protected int pageSize = 15;
    protected String depId;
    private SingleLiveData<List<T>> mListLiveData = new SingleLiveData<>();
    private SingleLiveData<String> mTipsLiveData = new SingleLiveData<>();
    private SingleLiveData<RefreshDoneEvent> mRefreshLiveData = new SingleLiveData<>();
    private IAbnormalView mAbnormalView;

    public TemplateViewModel(@NonNull Application application) {
        super(application);
        // The department id is read once here, through the RoomService that ARouter returns, so
        // subclasses can use it when building requests.
        depId = ARouter.getInstance().navigation(RoomService.class).getDepId();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAbnormalView(IAbnormalView abnormalView) {
        mAbnormalView = abnormalView;
    }

    public SingleLiveData<List<T>> getListLiveData() {
        return mListLiveData;
    }

    public SingleLiveData<String> getTipsLiveData() {
        return mTipsLiveData;
    }

    public SingleLiveData<RefreshDoneEvent> getRefreshLiveData() {
        return mRefreshLiveData;
    }

    public void refreshFirst() {
        getData(1);
    }

    public void loadMore() {
        // Requests the page after the last one that succeeded; if nothing has loaded yet,
        // startPage is 0, so this asks for page 1.
        getData(startPage + 1);
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isLoadDataSuccess() {
        // startPage stays 0 until onNext runs for some page, so true means at least one page has
        // arrived.
        return startPage != 0;
    }

    /**
     * 列表发生变更
     */
    protected void notifyListChange() {
        // Posts mDataList itself, the same instance every time.
        mListLiveData.setValue(mDataList);
    }

    public abstract Observable<List<T>> callObservable(int startPage);

    public void getData(int startPage) {
        // Disposing first drops any unfinished earlier request, so a stale page cannot arrive
        // after a newer one.
        RxUtils.dispose(mDisposable);
        ObserverImpl observerImpl = new ObserverImpl(startPage);
        callObservable(startPage)
                .onErrorResumeNext(AbnormalUtils.autoHandleObservableErrorView(mAbnormalView))
                .subscribe(observerImpl);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        RxUtils.dispose(mDisposable);
        mAbnormalView = null;
    }

    class ObserverImpl implements Observer<List<T>> {
        int startPage;

        public ObserverImpl(int startPage) {
            this.startPage = startPage;

        }

        @Override
        public void onSubscribe(Disposable disposable) {
            mDisposable = disposable;
        }

        @Override
        public void onNext(List<T> dataList) {
            // Page 1 replaces the held list, while any later page is appended to it.
            if (startPage == 1) {
                mDataList.clear();
            }
            TemplateViewModel.this.startPage = startPage;
            mDataList.addAll(dataList);
            // 第一个参数是该刷新是从 第一页开始的
            // 第二参数 表示 是否完整刷新成功
            // 第三参数是表示 列表是否读取到了尽头
            notifyListChange();
            // A full page means more may follow: with pageSize 15, receiving 15 items reports not
            // at the end, while receiving 7 reports the end.
            mRefreshLiveData.setValue(new RefreshDoneEvent(startPage == 1, true, dataList.size() != pageSize));
        }

        @Override
        public void onError(Throwable e) {
            // With no fresh page to measure, the end of the list is judged from the total held:
            // with pageSize 15, 20 items gives true, 30 gives false, and an empty list gives
            // false.
            mRefreshLiveData.setValue(new RefreshDoneEvent(startPage == 1, false, !mDataList.isEmpty() && mDataList.size() % pageSize != 0));
            mTipsLiveData.setValue(ExceptionHandler.handleErrorMessage(e).getMessage());
        }

        @Override
        public void onComplete() {
            // The finished request no longer needs disposing.
            mDisposable = null;
        }
    }

}
