/*
 * Shows a paged list of call records with pull-to-refresh and load-more, and opens a detail screen
 * when a row is tapped. initData wires the refresh layout, title bar, adapter and view model,
 * registers the LiveData observers, then starts an automatic refresh that asks the view model for
 * the first page. The view model reports page data, a request result and tip messages separately.
 * The page observer replaces or appends rows, while the result observer enables paging, ends the
 * refresh or load-more animation and shows an error view when nothing is listed. A
 * CallRequestRedEvent is posted on EventBus three seconds after setup and again when the view is
 * destroyed.
 */
package com.lanbetix.mobile.modules.callrecord.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.events.CallRequestRedEvent;
import com.lanbetix.mobile.modules.callrecord.model.CallRecordViewData;
import com.lanbetix.mobile.modules.callrecord.model.ListData;
import com.lanbetix.mobile.modules.callrecord.viewmodel.CallRecordViewModel;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

public class CallRecordListFragment extends BaseFragment implements OnRefreshLoadMoreListener, BTopBar.OnTopBarClickListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.title_bar)
    BTopBar mTitleBar;

    CallRecordViewModel mViewModel;
    CallRecordListAdapter mAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.callrecord_fragment_list, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        ImmersionBar.with(this).titleBar(mTitleBar).statusBarDarkFont(true).statusBarColor(R.color.white).init();


        // Load-more stays off until a successful request leaves at least one row (see the result
        // observer), so an empty list cannot start paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mTitleBar.setOnTopBarClickListener(this);

        mViewModel = ViewModelProviders.of(this).get(CallRecordViewModel.class);

        mAdapter =  new CallRecordListAdapter();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        SpaceItemDecoration spaceItemDecoration = SpaceItemDecoration.buildCommon(getActivity());
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap that follows the previous one too quickly is ignored, so a double tap
                // cannot navigate twice.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }

                // If no item exists at the position, the tap is dropped instead of opening the
                // detail screen with nothing.
                CallRecordViewData data = mAdapter.getItem(position);
                if (data == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                // The record travels to the detail destination under the key "data", so the
                // receiving screen must read that same key.
                bundle.putParcelable("data", data);
                Navigation.findNavController(view).navigate(R.id.go_record_detail, bundle);
            }
        });

        initObservable();

        // autoRefresh plays the refresh animation and calls onRefresh, which requests the first
        // page.
        mRefreshLayout.autoRefresh();
        // Posts the event once, on the main thread, 3000 ms after setup.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                EventBus.getDefault().post(new CallRequestRedEvent());
            }
        }, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().post(new CallRequestRedEvent());
    }

    void initObservable() {

        mViewModel.getListLiveData().observe(getViewLifecycleOwner(), new Observer<ListData>() {
            @Override
            public void onChanged(ListData listData) {

                // A null or empty page leaves the current rows untouched and only stops the
                // refresh spinner, so an empty later page keeps what is already shown.
                if (listData != null && listData.dataList.size() > 0) {

                    // A first page replaces all rows, as after a pull-to-refresh; any other page
                    // is appended below them.
                    if (listData.isFirstPage) {
                        mAdapter.setNewData(listData.dataList);
                    } else {
                        mAdapter.addData(listData.dataList);
                    }

                } else {

                    mRefreshLayout.finishRefresh();
                    refreshUIState();


                }
            }
        });

        mViewModel.getNetRequestStateLiveData().observe(getViewLifecycleOwner(), new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult result) {

                if (result.success) {

                    // isEmpty reads the adapter, so paging is enabled only once rows are actually
                    // shown.
                    if (!isEmpty()) {

                        mRefreshLayout.setEnableLoadMore(true);
                    }

                    refreshUIState();

                } else {

                    // A failure replaces the list with the error view only when no rows exist;
                    // with rows present, only the spinner below is finished.
                    if (isEmpty()) {
                        showErrorView();
                    }
                }

                if (result.isRefresh) {

                    // Finishes after 200 ms; when noMoreData is true the layout marks the end of
                    // data and stops offering further loads.
                    mRefreshLayout.finishRefresh(200,result.success,result.noMoreData);

                } else {

                    mRefreshLayout.finishLoadMore(200,result.success, result.noMoreData);
                }
            }
        });

        mViewModel.getTipsLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String msg) {

                // Each tip message from the view model is shown as a short error hint at the top
                // of the screen.
                TopHintManager.showErrorShort(getActivity(), msg);
            }
        });
    }

    @Override
    public boolean isEmpty() {
        // Counts the adapter's rows, so it reflects what is displayed rather than the last
        // response.
        return mAdapter.getItemCount() == 0;
    }

    @Override
    public void showErrorView() {

        mRefreshLayout.finishRefresh();
        // The error view covers the recycler view, and its reload button starts a fresh first-page
        // refresh.
        mAbnormalController.setContentView(mRecyclerView);
        mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mRefreshLayout.autoRefresh();
            }
        });

        super.showErrorView();
    }

    /**
     * Pull-up calls loadMore for the next page, and pull-down calls firstPage to start over.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        mViewModel.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        mViewModel.firstPage();
    }

    /**
     * Binds each record's title with its color, its content and its call time into one item
     * layout.
     */
    static class CallRecordListAdapter extends BaseQuickAdapter<CallRecordViewData, BaseViewHolder> {

        CallRecordListAdapter() {
            super(R.layout.callrecord_recycler_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CallRecordViewData data) {

            baseViewHolder.setText(R.id.tv_call_status, data.title);

            baseViewHolder.setTextColor(R.id.tv_call_status, data.titleColor);

            baseViewHolder.setText(R.id.tv_call_content, data.content);

            baseViewHolder.setText(R.id.tv_call_time, data.callTime);
        }
    }

    @Override
    public void onLeftClick(View view) {

        // The left title-bar button closes the host activity, and the right button does nothing.
        finishActivity();
    }

    @Override
    public void onRightClick(View view) {

    }
}
