/*
 * Loads the authorization list page by page, keeps the accumulated rows in mViewDataList and posts
 * that list to the screen, and runs reject and remove calls for single records. getData converts
 * entries to view data, resets the list on page 1 and appends on later pages. The request state
 * tells observers whether it was a first page and whether more pages remain. removeAuth reports
 * the index of the removed row instead of reloading, while rejectAuth asks for a full reload
 * through EventBus.
 */
package com.lanbetix.mobile.modules.appauth.viewmodel;

import android.app.Application;

import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.authmanager.AuthOtherEntry;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherViewData;
import com.lanbetix.mobile.modules.appauth.event.RefreshAuthOtherListEvent;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 人员授权其他信息viewmodel
 */
public class AuthOtherListViewModel extends AuthOtherViewModel {
    /**
     * This is the shared accumulator. The same instance is posted on every load, so observers
     * receive one list object that is either extended or cleared.
     */
    List<AuthOtherViewData> mViewDataList = new ArrayList<>();
    SingleLiveData<List<AuthOtherViewData>> mListLiveData = new SingleLiveData<>();
    SingleLiveData<Integer> mRemoveAuthIndexLiveData = new SingleLiveData<>();

    /**
     * The last page loaded successfully; loadMore requests the page after it.
     */
    int startPage;
    /**
     * With 10000 rows per page, a single request normally returns everything.
     */
    int pageSize = 10000;

    public AuthOtherListViewModel(Application application) {
        super(application);
    }


    public SingleLiveData<List<AuthOtherViewData>> getListLiveData() {
        return mListLiveData;
    }

    public SingleLiveData<Integer> getRemoveAuthIndexLiveData() {
        return mRemoveAuthIndexLiveData;
    }


    public void refresh() {
        getData(1);
    }


    public void loadMore() {
        getData(startPage + 1);
    }


    void getData(final int page) {
        mRepository.getAuthOtherList(page, pageSize)
            .map(new Function<List<AuthOtherEntry>, List<AuthOtherViewData>>() {

                @Override
                public List<AuthOtherViewData> apply(List<AuthOtherEntry> authOtherEntryList) throws Exception {
                    List<AuthOtherViewData> viewDataList = new ArrayList<>(authOtherEntryList.size());
                    for (AuthOtherEntry entry : authOtherEntryList) {
                        viewDataList.add(new AuthOtherViewData(entry));
                    }
                    return viewDataList;
                }
            })
            .subscribe(new Observer<List<AuthOtherViewData>>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<AuthOtherViewData> list) {
                    if (page == 1) {
                        mViewDataList.clear();
                    }
                    // startPage moves only on success, so after a failed loadMore the next call
                    // asks for the same page again.
                    startPage = page;
                    mViewDataList.addAll(list);
                    mListLiveData.postValue(mViewDataList);
                    // A short page marks the end. For example, 37 rows against 10000 gives
                    // finished = true, while exactly 10000 leaves it false and loadMore would then
                    // fetch page 2. An empty page also counts as finished.
                    boolean finished = list.size() != pageSize;
                    postNetRequestState(true, page == 1, finished);
                }

                @Override
                public void onError(Throwable e) {
                    // A failure never marks the list finished, and the accumulated rows are left
                    // untouched.
                    postNetRequestState(false, page == 1, false);
                    showErrorTips(e);
                }

                @Override
                public void onComplete() {
                }
            });
    }


    public void rejectAuth(String recordId, String reason) {
        postLoading(true);
        mRepository.rejectAuth(recordId, reason)
            .subscribe(() -> {
                postLoading(false);
                EventBus.getDefault().post(new RefreshAuthOtherListEvent());
                postNetRequestState(true);
            }, this::hideLoadingAndShowError);
    }


    public void removeAuth(final String usaId) {
        postLoading(true);
        mRepository.removeAuth(usaId)
            .doOnSubscribe(this)
            .subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                    // Finds the first row with record type "binding" and this id, and posts its
                    // position. mViewDataList itself is not changed here. If nothing matches, no
                    // index is posted and no row is removed on screen. Loading is cleared in
                    // either case.
                    for (int i = 0; i < mViewDataList.size(); i++) {
                        AuthOtherViewData data = mViewDataList.get(i);
                        if (data != null && "binding".equals(data.recordType)
                            && usaId.equals(data.recordId)) {
                            mRemoveAuthIndexLiveData.postValue(i);
                            break;
                        }
                    }
                    postLoading(false);
                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingAndShowError(e);
                }
            });
    }
}
