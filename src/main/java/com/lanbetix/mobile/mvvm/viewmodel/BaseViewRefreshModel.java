/*
 * Adds a second lazily built event container for list pages, UIChangeRefreshLiveData, beside the
 * one BaseViewModel provides. A refresh posts the new items and ends with a stop event, and a
 * load-more does the same through its own pair of events. Both stop events carry a RefreshResult
 * whose third argument is true for a refresh and false for a load-more.
 */
package com.lanbetix.mobile.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.common.SingleLiveData;

import java.util.List;

/**
 * A view model of a list page that refreshes and loads more: its refresh events (getUCRefresh())
 * carry the loaded items and the end of each refresh or load.
 */
public class BaseViewRefreshModel<T> extends BaseViewModel {

    /**
     * Created on the first getUCRefresh() call and kept apart from the container returned by
     * getUC().
     */
    private UIChangeRefreshLiveData mUIChangeRefreshLiveData;

    public BaseViewRefreshModel(@NonNull Application application) {
        super(application);
    }

    public UIChangeRefreshLiveData getUCRefresh() {
        if (mUIChangeRefreshLiveData == null) {
            mUIChangeRefreshLiveData = new UIChangeRefreshLiveData();
        }
        return mUIChangeRefreshLiveData;
    }

    /**
     * The data and the stop signal are separate events, so a refresh that failed can post only
     * postStopRefreshEvent with success set to false.
     */
    public void postRefreshEvent(List<T> data) {
        getUCRefresh().getRefreshLiveEvent().postValue(data);
    }

    /**
     * Asks the page to start a refresh itself; the event has no payload.
     */
    public void postAutoRefreshEvent() {
        getUCRefresh().getAutoRefreshLiveEvent().call();
    }

    /**
     * The flags are passed through as given. For example, a refresh that returned the last page
     * posts RefreshResult(true, true, true).
     */
    public void postStopRefreshEvent(boolean success, boolean noMoreData) {
        getUCRefresh().getStopRefreshLiveEvent().postValue(new RefreshResult(success, noMoreData, true));
    }

    public void postLoadMoreEvent(List<T> data) {
        getUCRefresh().getLoadMoreLiveEvent().postValue(data);
    }

    /**
     * The same as the refresh stop event, except that the third argument false marks it as the end
     * of a load-more.
     */
    public void postStopLoadMoreEvent(boolean success, boolean noMoreData) {
        getUCRefresh().getStopLoadMoreLiveEvent().postValue(new RefreshResult(success, noMoreData, false));
    }

    /**
     * Uses the same lazy pattern as UIChangeLiveData: each getter hands its field to
     * createLiveData or createNullLiveData and keeps the instance returned.
     */
    public final class UIChangeRefreshLiveData {
        private SingleLiveData<List<T>> refreshLiveEvent;
        private SingleLiveData<Void> autoRefreshLiveEvent;
        private SingleLiveData<RefreshResult> stopRefreshLiveEvent;
        private SingleLiveData<List<T>> loadMoreLiveEvent;
        private SingleLiveData<RefreshResult> stopLoadMoreLiveEvent;

        public SingleLiveData<List<T>> getRefreshLiveEvent() {
            return refreshLiveEvent = createLiveData(refreshLiveEvent);
        }

        public SingleLiveData<Void> getAutoRefreshLiveEvent() {
            return autoRefreshLiveEvent = createNullLiveData(autoRefreshLiveEvent);
        }

        public SingleLiveData<RefreshResult> getStopRefreshLiveEvent() {
            return stopRefreshLiveEvent = createLiveData(stopRefreshLiveEvent);
        }

        public SingleLiveData<List<T>> getLoadMoreLiveEvent() {
            return loadMoreLiveEvent = createLiveData(loadMoreLiveEvent);
        }

        public SingleLiveData<RefreshResult> getStopLoadMoreLiveEvent() {
            return stopLoadMoreLiveEvent = createLiveData(stopLoadMoreLiveEvent);
        }
    }
}
