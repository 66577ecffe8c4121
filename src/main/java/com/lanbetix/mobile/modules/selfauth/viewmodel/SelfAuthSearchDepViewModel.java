/*
 * Searches departments by keyword with paging and keeps only the newest request alive. reSearch
 * stores the keyword and asks for page 1, and loadMore asks for the page after the last one that
 * succeeded. Before sending, each call disposes any request still running. Replies are also
 * checked against the current keyword, so a reply for an older keyword is dropped.
 */
package com.lanbetix.mobile.modules.selfauth.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthDepartment;
import com.lanbetix.mobile.utils.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SelfAuthSearchDepViewModel extends BaseSelfAuthViewModel {

    /**
     * Reset to 0 by reSearch and set to the delivered page on success, so a loadMore after a
     * failure repeats the same page.
     */
    private int startPage = 0;
    private int pageSize = 15;

    private String lastKeyword;
    private Disposable lastDisposable;
    private SingleLiveData<SearchResult> mSearchLiveData;

    public SelfAuthSearchDepViewModel(@NonNull Application application) {
        super(application);
        mSearchLiveData = new SingleLiveData<>();
    }

    public SingleLiveData<SearchResult> getSearchLiveData() {
        return mSearchLiveData;
    }

    public void reSearch(String keyword) {
        lastKeyword = keyword;
        startPage = 0;
        executeNetworkAction(lastKeyword, 1, pageSize);
    }

    public void loadMore() {
        executeNetworkAction(lastKeyword, startPage + 1, pageSize);
    }


    public String getKeyWord() {
        return lastKeyword;
    }

    private void executeNetworkAction(String keyword, int page, int pageSize) {
        if (lastDisposable != null && !lastDisposable.isDisposed()) {
            lastDisposable.dispose();
        }

        lastDisposable = mRepository.searchDepartmentByKeyWord(keyword, page, pageSize)
                .singleOrError()
                .subscribe((value, throwable) -> processResult(value, throwable, page, keyword));
    }

    private void processResult(List<SelfAuthDepartment> list, Throwable throwable, int startPage, String keyword) {
        // The check compares against the latest keyword. loadMore reuses lastKeyword, so paged
        // replies for the current keyword pass.
        if (!TextUtils.equals(lastKeyword, keyword)) return; //过期的结果

        postLoading(false);
        if (throwable == null) {
            mSearchLiveData.postValue(new SearchResult(startPage == 1, list));
            // The last argument is true when the list size differs from pageSize, for example 4 of
            // 15.
            postNetRequestState(true, startPage == 1, AppUtils.sizeOf(list) != pageSize);
            this.startPage = startPage;
        } else {
            postNetRequestState(false);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here stops a pending reply from posting into a cleared view model.
        if (lastDisposable != null && !lastDisposable.isDisposed()) {
            lastDisposable.dispose();
        }
    }

    public static class SearchResult {
        public SearchResult(boolean isFirstPage, List<SelfAuthDepartment> data) {
            this.isFirstPage = isFirstPage;
            this.data = data;
        }

        public boolean isFirstPage;
        public List<SelfAuthDepartment> data;
    }
}
