/*
 * Adds pull-to-refresh and load-more on top of BaseMvvmActivity. After the title bar and content
 * are inflated, a SmartRefreshLayout is looked up in the content and its gestures are passed to
 * onRefreshEvent and onLoadMoreEvent. The ViewModel's refresh events are bound through
 * MvvmRefreshHelper, which calls back into the refresh methods here.
 */
package com.lanbetix.mobile.mvvm;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.mvvm.view.IBaseRefreshView;
import com.lanbetix.mobile.mvvm.viewmodel.BaseViewRefreshModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

//刷新控制器
public abstract class BaseMvvmRefreshActivity<T, VM extends BaseViewRefreshModel> extends BaseMvvmActivity<VM> implements IBaseRefreshView<T> {
    protected SmartRefreshLayout mRefreshLayout;
    MvvmRefreshHelper mRefreshHelper = new MvvmRefreshHelper(this);

    //根据layout id 配置对应控制器
    @Override
    protected void initCommonView() {
        super.initCommonView();
        // Must follow super.initCommonView, since the refresh layout sits in the content that call
        // inflates.
        initRefreshView();
    }

    @Override
    protected void initBaseViewObservable() {
        super.initBaseViewObservable();
        mRefreshHelper.initBaseViewRefreshObservable((BaseViewRefreshModel) mViewModel, this);
    }

    protected void initRefreshView() {
        // The id from onBindRefreshLayout has to name a SmartRefreshLayout in the content layout;
        // otherwise this is null and the next line throws.
        mRefreshLayout = findViewById(onBindRefreshLayout());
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
        mRefreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void stopRefresh(boolean isSuccess, boolean isNoMoreData) {
        // The leading 0 is the delay in milliseconds, so the refresh finishes at once with the
        // given success and no-more-data state.
        mRefreshLayout.finishRefresh(0, isSuccess, isNoMoreData);
    }

    @Override
    public void stopLoadMore(boolean isSuccess, boolean isNoMoreData) {
        mRefreshLayout.finishLoadMore(0, isSuccess, isNoMoreData);
    }

    @Override
    public void autoLoadData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
