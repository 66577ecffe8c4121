package com.lanbetix.mobile.modules.home.livedata;

/**
 * 刷新结束事件
 */
public class RefreshDoneEvent {
    public boolean success;
    public boolean noMoreData;

    /**
     * Reports whether the refresh succeeded and whether no more data remains.
     */
    public RefreshDoneEvent(boolean success, boolean noMoreData) {
        this.success = success;
        this.noMoreData = noMoreData;
    }
}
