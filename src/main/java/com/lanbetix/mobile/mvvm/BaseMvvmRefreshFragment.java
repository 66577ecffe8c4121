/*
 * Fragment version of the refresh base. While the root view is built, the SmartRefreshLayout is
 * found in it and its refresh and load-more gestures are sent to onRefreshEvent and
 * onLoadMoreEvent. When the ViewModel is bound, its refresh events also go through
 * MvvmRefreshHelper back to the methods below.
 */
package com.lanbetix.mobile.mvvm;

import android.view.View;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.mvvm.view.IBaseRefreshView;
import com.lanbetix.mobile.mvvm.viewmodel.BaseViewRefreshModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

//刷新控制器
public abstract class BaseMvvmRefreshFragment<T, VM extends BaseViewRefreshModel> extends BaseMvvmFragment<VM> implements IBaseRefreshView<T> {
    protected SmartRefreshLayout mRefreshLayout;
    private MvvmRefreshHelper mRefreshHelper = new MvvmRefreshHelper(this);

    @Override
    public void initCommonView(View rootView) {
        super.initCommonView(rootView);
        // Looked up through rootView, since initView is still building that view and has not yet
        // returned it to the fragment.
        initRefreshView(rootView);
    }

    @Override
    protected void initBaseViewObservable() {
        super.initBaseViewObservable();
        mRefreshHelper.initBaseViewRefreshObservable((BaseViewRefreshModel) mViewModel, this);
    }

    public void initRefreshView(View rootView) {
        mRefreshLayout = rootView.findViewById(onBindRefreshLayout());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreEvent();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshEvent();
            }
        });
    }

    protected int onBindRefreshLayout() {
        return R.id.smart_refresh;
    }

    @Override
    public void enableRefresh(boolean enable) {
        // Like the other refresh controls, this assumes initRefreshView has set mRefreshLayout;
        // only autoLoadData checks for null.
        mRefreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void stopRefresh(boolean isSuccess, boolean isNoMoreData) {
        mRefreshLayout.finishRefresh(0, isSuccess, isNoMoreData);
    }

    @Override
    public void stopLoadMore(boolean isSuccess, boolean isNoMoreData) {
        // Zero delay, so load-more finishes at once with the given success and no-more-data state.
        mRefreshLayout.finishLoadMore(0, isSuccess, isNoMoreData);
    }

    @Override
    public void autoLoadData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
