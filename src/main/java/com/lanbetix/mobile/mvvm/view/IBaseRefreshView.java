package com.lanbetix.mobile.mvvm.view;

import java.util.List;

/**
 * Adds pull-down refresh and pull-up load-more to IBaseView. The stop methods report whether the
 * load succeeded and, through noMore, whether any further data remains.
 */
public interface IBaseRefreshView<T> extends IBaseView {
    /**
     * 是否允许上拉加载功能
     */
    void enableLoadMore(boolean isenable);

    /**
     * 是否允许下拉刷新功能
     */
    void enableRefresh(boolean isenable);

    /**
     * 刷新结束
     *
     * @param isSuccess true刷新成功
     * @param noMore    true没有更多数据
     */
    void stopRefresh(boolean isSuccess, boolean noMore);

    /**
     * 自动加载一次数据
     */
    void autoLoadData();

    /**
     * 更新加载更多数据
     *
     * @param list 加载更多数据
     */
    void loadMoreData(List<T> list);

    /**
     * 更新刷新获取数据
     *
     * @param list 刷新数据
     */
    void refreshData(List<T> list);

    /**
     * 加载结束
     *
     * @param isSuccess true加载成功
     * @param noMore    true没有更多数据
     */
    void stopLoadMore(boolean isSuccess, boolean noMore);


    /**
     * 下拉刷新回调方法
     */
    void onRefreshEvent();

    /**
     * 上拉加载更多回调方法
     */
    void onLoadMoreEvent();
}
