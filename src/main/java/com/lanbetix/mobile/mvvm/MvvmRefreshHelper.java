/*
 * Binds the refresh events of a BaseViewRefreshModel to the IBaseRefreshView given to the
 * constructor. New lists go to refreshData or loadMoreData, and an auto-refresh event calls
 * autoLoadData. Stop events that carry a result end the refresh or load-more with its success and
 * no-more-data flags.
 */
package com.lanbetix.mobile.mvvm;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.lanbetix.mobile.mvvm.view.IBaseRefreshView;
import com.lanbetix.mobile.mvvm.viewmodel.BaseViewRefreshModel;

import java.util.List;

/**
 * 刷新控制器扩展
 */
public class MvvmRefreshHelper {
    private IBaseRefreshView mBaseRefreshView;

    public MvvmRefreshHelper(IBaseRefreshView baseRefreshView) {
        mBaseRefreshView = baseRefreshView;
    }

    /**
     * 初始化BaseViewRefresh相关LiveEvent变量监听，绑定view
     *
     * @param viewModel 基础viewModel
     */
    <T> void initBaseViewRefreshObservable(BaseViewRefreshModel viewModel, LifecycleOwner lifecycleOwner) {
        // A host without a ViewModel gets no refresh binding.
        if (viewModel == null) {
            return;
        }

        //刷新
        viewModel.getUCRefresh().getRefreshLiveEvent().observe(lifecycleOwner, new Observer<List<T>>() {
            @Override
            public void onChanged(@Nullable List<T> list) {
                // The list is passed on as received, null included; T only types the observer and
                // is not checked at run time.
                mBaseRefreshView.refreshData(list);
            }
        });
        viewModel.getUCRefresh().getAutoRefreshLiveEvent().observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The event's value is ignored; only its arrival matters.
                mBaseRefreshView.autoLoadData();
            }
        });

        viewModel.getUCRefresh().getStopRefreshLiveEvent().observe(lifecycleOwner, new Observer<BaseViewRefreshModel.RefreshResult>() {
            @Override
            public void onChanged(BaseViewRefreshModel.RefreshResult refreshResult) {
                // A null result is skipped, so stopRefresh is not called for it.
                if (refreshResult != null) {
                    mBaseRefreshView.stopRefresh(refreshResult.success, refreshResult.noMoreData);
                }
            }
        });

        //加载更多
        viewModel.getUCRefresh().getLoadMoreLiveEvent().observe(lifecycleOwner, new Observer<List<T>>() {
            @Override
            public void onChanged(@Nullable List<T> list) {
                mBaseRefreshView.loadMoreData(list);
            }
        });
        // Works the same as the stop-refresh observer, but ends load-more instead.
        viewModel.getUCRefresh().getStopLoadMoreLiveEvent().observe(lifecycleOwner, new Observer<BaseViewRefreshModel.RefreshResult>() {
            @Override
            public void onChanged(BaseViewRefreshModel.RefreshResult refreshResult) {
                if (refreshResult != null) {
                    mBaseRefreshView.stopLoadMore(refreshResult.success, refreshResult.noMoreData);
                }
            }
        });
    }
}
