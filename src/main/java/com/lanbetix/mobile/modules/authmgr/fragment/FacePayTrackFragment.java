/*
 * Shows a pull-to-refresh list of face-pay track orders, fed by a view model through LiveData.
 * initData wires the list, the adapter and the refresh layout, then starts an automatic refresh.
 * The refresh layout calls onRefresh, which asks for the first page, or onLoadMore, which asks for
 * the next page. Results come back through observers: list updates replace the adapter data, and a
 * request-state result closes the matching animation and decides whether paging stays enabled or
 * the error view appears. Tapping a row opens the detail destination with that order.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.domain.model.facemanager.FacePayTrackOrderData;
import com.lanbetix.mobile.modules.authmgr.adapter.PayTrackListAdapter;
import com.lanbetix.mobile.modules.authmgr.viewmodel.PayTrackListViewModel;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FacePayTrackFragment extends BaseFragment
        implements OnRefreshLoadMoreListener {

    @BindView(R.id.title_bar)
    BTopBar mBTopBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    PayTrackListViewModel mViewModel;
    PayTrackListAdapter mListAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authmgr_fragment_pay_track, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The abnormal-state controller covers the list, and its reload button reuses autoRefresh,
        // which is why autoRefresh takes a View parameter.
        mAbnormalController.setContentView(mRecyclerView);
        mAbnormalController.setOnReloadClickListener(this::autoRefresh);
        mViewModel = ViewModelProviders.of(this).get(PayTrackListViewModel.class);
        mListAdapter = new PayTrackListAdapter();
        //back
        mBTopBar.getLeftTextView().setOnClickListener(view -> getActivity().finish());

        // The 32dp edge sets the first item's top gap, the left and right insets and the bottom
        // gap after the last item; the 16dp space is registered for view type 0.
        int edge = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int space = getResources().getDimensionPixelSize(R.dimen.dp_16);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration()
                .setFirstTop(edge)
                .addTypeSpace(0, space)
                .setHasLastSpace(true)
                .setItemLeftAndRightSpace(edge, edge)
                .setLastBottom(edge));
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips navigation when the adapter has no item at the tapped
                // position.
                FacePayTrackOrderData data = mListAdapter.getItem(position);
                if (data != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the order as a Serializable under the "data" key.
                    bundle.putSerializable("data", data);
                    Navigation.findNavController(view).navigate(R.id.goto_detail, bundle);
                }
            }
        });
        // Load-more stays off until a first request succeeds, so the footer cannot ask for a next
        // page before any page exists. Allowing it when the content is not full lets a short first
        // page still page onward.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        initObservable();
        // Null is passed because autoRefresh ignores its view argument.
        autoRefresh(null);
    }

    public void autoRefresh(View view) {
        // A refresh starts only when the layout is idle, so a reload tap during a running refresh
        // or load-more does not send a second request; autoRefresh leads to onRefresh and
        // requestFirst.
        if (mRefreshLayout.getState() == RefreshState.None) {
            mAbnormalController.hideAbnormalOnly();
            mRefreshLayout.autoRefresh();
        }
    }

    private void initObservable() {
        mViewModel.getListLiveData().observe(getViewLifecycleOwner(), new Observer<List<FacePayTrackOrderData>>() {
            @Override
            public void onChanged(List<FacePayTrackOrderData> data) {
                mListAdapter.setNewData(data);
            }
        });

        mViewModel.getNetRequestStateLiveData().observe(getViewLifecycleOwner(), new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult refreshResult) {
                // isRefresh picks which animation to close, after 200 ms, and noMoreData marks the
                // footer as having no further pages.
                if (refreshResult.isRefresh) {
                    mRefreshLayout.finishRefresh(200, refreshResult.success, refreshResult.noMoreData);
                } else {
                    mRefreshLayout.finishLoadMore(200, refreshResult.success, refreshResult.noMoreData);
                }
                // After a success, load-more is turned back on, then turned off again if the list
                // is still empty, since an empty list has no next page to ask for.
                if (refreshResult.success) {
                    mRefreshLayout.setEnableLoadMore(true);
                    FacePayTrackFragment.this.refreshUIState();
                    if (isEmpty()) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // After a failure the rows already shown are kept, and the error view replaces
                    // the list only when nothing is displayed.
                    if (isEmpty()) {
                        showErrorView();
                    }
                }
            }
        });

        mViewModel.getTipsLiveData().observe(getViewLifecycleOwner(), this::showTips);
        mViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), this::loading);
    }

    void loading(boolean loading) {
        if (loading) {
            showLoading(null);
        } else {
            hideLoading();
        }
    }

    void showTips(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            TopHintManager.showErrorShort(getActivity(), msg);
        }
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged from the adapter's item count, so it reflects what the list
        // currently shows, not what the view model holds.
        return mListAdapter.getItemCount() == 0;
    }

    @Override
    public void showEmptyView() {
        mAbnormalController.showEmpty(R.string.auth_pay_track_empty, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mViewModel.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mViewModel.requestFirst();
    }
}
