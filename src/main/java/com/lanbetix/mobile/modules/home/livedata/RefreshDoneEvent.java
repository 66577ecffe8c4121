package com.lanbetix.mobile.modules.home.livedata;

/**
 * 刷新结束事件
 */
public class RefreshDoneEvent {
    public boolean isRefresh;
    public boolean success;
    public boolean noMoreData;

    /**
     * Reports whether the refresh succeeded and whether no more data remains.
     */
    public RefreshDoneEvent(boolean success, boolean noMoreData) {
        this.success = success;
        this.noMoreData = noMoreData;
    }

    /**
     * isRefresh tells a refresh from the first page apart from a load of a later page.
     */
    public RefreshDoneEvent(boolean isRefresh, boolean success, boolean noMoreData) {
        this(success, noMoreData);
        this.isRefresh = isRefresh;
    }
}
