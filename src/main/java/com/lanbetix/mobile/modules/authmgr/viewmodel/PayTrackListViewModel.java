/*
 * Pages through payment-track orders 15 at a time and accumulates them in one list, which it posts
 * after each successful page. Each response also posts a RefreshResult built from the outcome, the
 * page size and whether it was the first page. requestFirst restarts at page 1 and loadMore asks
 * for the page after the last one that loaded.
 */
package com.lanbetix.mobile.modules.authmgr.viewmodel;

import android.app.Application;

import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.facemanager.FacePayTrackOrderData;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class PayTrackListViewModel extends BaseViewModel {
    private SingleLiveData<List<FacePayTrackOrderData>> mListLiveData;
    private List<FacePayTrackOrderData> orderList = new ArrayList<>();
    /**
     * Last page that loaded successfully; a failed loadMore leaves it unchanged, so the next
     * loadMore asks for the same page again.
     */
    private int startPage;
    private int limit = 15;

    public PayTrackListViewModel(Application application) {
        super(application);
    }

    public SingleLiveData<List<FacePayTrackOrderData>> getListLiveData() {
        if (mListLiveData == null) {
            mListLiveData = new SingleLiveData<>();
        }
        return mListLiveData;
    }

    public void requestFirst() {
        getData(1);
    }

    public void loadMore() {
        getData(startPage + 1);
    }

    private void getData(int page) {
        mManagerRepository.getPayTrackList(String.valueOf(page), String.valueOf(limit))
                .subscribe(str -> handleRequestListSuc(str, page),
                        throwable -> handleRequestFailure(throwable, page));
    }

    /**
     * Page 1 replaces the accumulated list, and later pages append to it. The same list instance
     * is posted each time.
     */
    void handleRequestListSuc(List<FacePayTrackOrderData> list, int page) {
        if (page == 1)
            orderList.clear();
        startPage = page;
        orderList.addAll(list);
        getListLiveData().postValue(orderList);
        // True when the returned count differs from limit: 15 items gives false and 7 gives true.
        boolean hasMore = list.size() != limit;
        IndependentBaseViewModel.RefreshResult refreshResult =
                new IndependentBaseViewModel.RefreshResult(true, hasMore, page == 1);
        getNetRequestStateLiveData().postValue(refreshResult);
    }

    /**
     * Posts a failed RefreshResult with the second flag false, still marking whether page 1 was
     * requested.
     */
    void handleRequestFailure(Throwable throwable, int page) {
        showErrorTips(throwable);
        IndependentBaseViewModel.RefreshResult refreshResult =
                new IndependentBaseViewModel.RefreshResult(false, false, page == 1);
        getNetRequestStateLiveData().postValue(refreshResult);
    }
}
