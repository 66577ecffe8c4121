/*
 * Lists permission application records in a pull-to-refresh list and opens a detail screen when a
 * record is tapped. Data comes from an activity-scoped view model: a refresh calls getFirstPage,
 * load-more calls loadMore, and two LiveData streams send back the record list and a RefreshResult
 * that ends the refresh or load-more animation. initData must build the adapter before it
 * registers the observers, and it starts the automatic refresh last. When a request fails and the
 * list is empty, the base class's error view replaces the list, and its reload button refreshes
 * again.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.modules.selfauth.model.ApplicationRecordModel;
import com.lanbetix.mobile.modules.selfauth.viewmodel.AuthApplyListViewModel;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModelFactory;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 业主权限申请列表
 */
public class AuthorityApplyListFragment extends BaseFragment implements OnRefreshLoadMoreListener, BTopBar.OnTopBarClickListener {

    @BindView(R.id.title_bar)
    BTopBar mBTopBar;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    ApplyListAdapter mAdapter;

    AuthApplyListViewModel mViewModel;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfauth_fragment_auth_apply_list, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The model is scoped to the activity rather than the fragment, so it and its list survive
        // this fragment's view being rebuilt and can be shared with other fragments of the same
        // activity.
        mViewModel = ViewModelProviders.of(getActivity(), SelfAuthViewModelFactory.get()).get(AuthApplyListViewModel.class);
        mBTopBar.setOnTopBarClickListener(this);
        setupRecyclerView();
        initErrorAction();
        initObservable();
        // This runs last because it fires onRefresh, which asks for the first page; the observers
        // above must already be listening to get the result.
        mRefreshLayout.autoRefresh();
    }

    void setupRecyclerView() {
        mAdapter = new ApplyListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Padding of 32 dp goes above the first item, below the last item and on both sides, while
        // the 16 dp value is registered against view type 0.
        int space = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int smallSpace = getResources().getDimensionPixelSize(R.dimen.dp_16);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration().setFirstTop(space)
                .setLastBottom(space)
                .setHasLastSpace(true)
                .setItemLeftAndRightSpace(space, space)
                .addTypeSpace(0, smallSpace);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are ignored so the detail screen is not pushed twice.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                ApplicationRecordModel item = mAdapter.getItem(position);
                // getItem returns null for a position outside the current data, for example when
                // the list was replaced between layout and the tap.
                if (item == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", item);
                // Navigation can throw if the view is not inside a navigation host or the current
                // destination has no goto_detail action, for instance after an earlier tap already
                // left this screen; the error is only logged.
                try {
                    Navigation.findNavController(view).navigate(R.id.goto_detail, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Load-more stays off until the first successful response turns it on below, so an empty
        // or failed first load cannot trigger paging.
        mRefreshLayout.setEnableLoadMore(false);
    }

    void initErrorAction() {
        // Tells the base class which view to swap out for the error view.
        mAbnormalController.setContentView(mRecyclerView);
        mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is hidden before refreshing so the list and its refresh header
                // are visible again.
                mAbnormalController.hideAbnormalOnly();
                mRefreshLayout.autoRefresh();
            }
        });
    }

    void initObservable() {
        // Observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and added again with the next view without duplicates.
        mViewModel.getDataListLiveData().observe(getViewLifecycleOwner(), new Observer<List<ApplicationRecordModel>>() {
            @Override
            public void onChanged(List<ApplicationRecordModel> data) {
                mAdapter.setNewData(data);
                refreshUIState();
            }
        });
        mViewModel.getNetRequestStateLiveData().observe(getViewLifecycleOwner(), new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult result) {
                // isRefresh tells which gesture is ending; both finish after a 200 ms delay, and
                // noMoreData marks that the list has reached its end.
                if (result.isRefresh) {
                    mRefreshLayout.finishRefresh(200, result.success, result.noMoreData);
                } else {
                    mRefreshLayout.finishLoadMore(200, result.success, result.noMoreData);
                }
                if (result.success) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                // On a failure, rows already shown stay in place and only the animation ends; the
                // error view appears only when there is nothing to show.
                if (!result.success && isEmpty()) {
                    showErrorView();
                } else {
                    refreshUIState();
                }
            }
        });
        mViewModel.getTipsLiveData().observe(getViewLifecycleOwner(), s -> TopHintManager.showErrorShort(getActivity(),s));

    }

    @Override
    public boolean isEmpty() {
        // Returns false before the adapter exists, so no empty state is assumed during setup.
        return mAdapter != null && mAdapter.getItemCount() == 0;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mViewModel.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mViewModel.getFirstPage();
    }

    @Override
    public void onLeftClick(View v) {
        // Closes the whole activity instead of going back one navigation destination.
        getActivity().finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * Binds each record's ready-made display strings to a single row layout, and applies
     * statusColor as the color of the status text.
     */
    static class ApplyListAdapter extends BaseQuickAdapter<ApplicationRecordModel, BaseViewHolder> {

        public ApplyListAdapter() {
            super(R.layout.selfauth_recycler_item_apply);
        }

        @Override
        protected void convert(BaseViewHolder helper, ApplicationRecordModel item) {
            helper.setText(R.id.tv_dep_name, item.depName);
            helper.setText(R.id.tv_room_name, item.roomFullName);
            helper.setText(R.id.tv_auth_type, item.authType);
            helper.setText(R.id.tv_auth_apply_desc, item.nameAndTime);
            helper.setTextColor(R.id.tv_status, item.statusColor);
            helper.setText(R.id.tv_status, item.statusText);
        }
    }

}
