/*
 * Shows a paged list of community notices that loads itself on open and opens a detail page when a
 * row is tapped. initData wires the adapter, the spacing decoration, the view model and the
 * refresh layout, then starts an automatic refresh. onRefresh and onLoadMore ask the view model
 * for the first or the next page. Results come back only through the LiveData observers set up in
 * initObservable. Those observers feed the adapter, toggle the loading indicator, close the
 * refresh or load-more animation, and choose between the list, the empty view and the error view.
 * Tapping a row copies its fields into a NoticeDetailData and routes to the detail screen.
 */
package com.lanbetix.mobile.modules.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.NoticeDetailData;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.events.BshManagerChangeEvent;
import com.lanbetix.mobile.events.PackUpHeadEvent;
import com.lanbetix.mobile.modules.service.adapter.ServiceCommunityAdapter;
import com.lanbetix.mobile.modules.service.model.ServiceCommunityData;
import com.lanbetix.mobile.modules.service.utils.ServiceRouterUtils;
import com.lanbetix.mobile.modules.service.viewmodel.ServiceCommunityViewModel;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.NotificationUtil;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this path so other screens can open it by path through ARouter.
 */
@Route(path = "/service/communityact")
public class ServiceCommunityAct extends BaseActivity implements OnRefreshLoadMoreListener, ServiceCommunityAdapter.CommunityListener {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.service_act_community;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRoomService = ARouter.getInstance().navigation(RoomService.class);

        // The adapter reports row taps and notification-open clicks back here through
        // CommunityListener, as itemClick and notifyOpen.
        mCommunityAdapter = new ServiceCommunityAdapter();
        mCommunityAdapter.setListener(this);
        recyclerview.setAdapter(mCommunityAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        // Rows get no left or right inset, and type 1 rows get a dp_32 spacing registered with the
        // decoration. The first row's top space is set separately after each successful refresh.
        mItemDecoration = SpaceItemDecoration.buildCommon(this);
        mItemDecoration.setItemLeftAndRightSpace(0, 0);
        mItemDecoration.addTypeSpace(1, getResources().getDimensionPixelSize(R.dimen.dp_32));
        recyclerview.addItemDecoration(mItemDecoration);

        // The view model is scoped to this activity, and its observers are attached here, before
        // autoRefresh below starts the first request.
        mViewModel = ViewModelProviders.of(this).get(ServiceCommunityViewModel.class);
        initObservable();
        // The abnormal controller swaps the recycler view for an empty or error view. Its reload
        // button goes through the same pull-to-refresh path after 200 ms.
        mAbnormalController.setContentView(recyclerview);
        mAbnormalController.setOnReloadClickListener(v -> mSmartRefreshLayout.autoRefresh(200));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts disabled and is switched on only by the request-state observer, once a
        // request succeeds and the list is non-empty.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        // After a 150 ms delay this triggers onRefresh, which calls mViewModel.firstPage().
        mSmartRefreshLayout.autoRefresh(150);
        // Posts a BshManagerChangeEvent to EventBus subscribers on the main thread 2000 ms after
        // setup.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BshManagerChangeEvent());
            }
        }, 2000);
    }

    private void initObservable() {
        // Each emitted list replaces the adapter's data, which isEmpty() then reads through the
        // item count.
        mViewModel.getDataLiveData().observe(this, new Observer<List<ServiceCommunityData>>() {
            @Override
            public void onChanged(List<ServiceCommunityData> datas) {
                mCommunityAdapter.setData(datas);
            }
        });
        // Shows or hides the base activity's loading indicator as the view model reports.
        mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showLoading) {
                if (showLoading) {
                    showLoading(null);
                } else {
                    hideLoading();
                }
            }
        });
        // Every page request ends here. RefreshResult says whether it was a refresh or a
        // load-more, whether it succeeded and whether more pages remain.
        mViewModel.getNetRequestStateLiveData().observe(this, new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult refreshUIState) {

                // Once any request succeeds with rows present, load-more is enabled, and nothing
                // here disables it again.
                if (refreshUIState.success && !isEmpty()) {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
                // Closes whichever animation started the request 200 ms later, passing success and
                // noMoreData so the layout can show the end-of-list state.
                if (refreshUIState.isRefresh) {
                    mSmartRefreshLayout.finishRefresh(200, refreshUIState.success, refreshUIState.noMoreData);
                } else {
                    mSmartRefreshLayout.finishLoadMore(200, refreshUIState.success, refreshUIState.noMoreData);
                }
                // Example: a successful refresh that returns zero rows shows the empty view. A
                // failed load-more with rows already listed only hides any abnormal view and keeps
                // the list.
                if (refreshUIState.success) {
                    if (isEmpty()) {
                        showEmptyView();
                    } else {
                        if (refreshUIState.isRefresh) {
                            // This runs only after a refresh, and the list is known to be
                            // non-empty here. A type 1 first row gets no top space; any other
                            // first row gets dp_32.
                            if (mCommunityAdapter.getItem(0).itemType == 1) {
                                mItemDecoration.setFirstItemTopSpace(0);
                            } else {
                                mItemDecoration.setFirstItemTopSpace(getResources().getDimensionPixelSize(R.dimen.dp_32));
                            }
                        }
                        refreshUIState();
                    }
                } else {
                    if (isEmpty()) {
                        showErrorView();
                    } else {
                        hideAbnormalView();
                    }
                }

            }
        });
        // Error messages from the view model appear as a short top hint.
        mViewModel.getTipsLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                TopHintManager.showErrorShort(ServiceCommunityAct.this, msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent every time the screen becomes visible again, not only on first open.
        EventBus.getDefault().post(new PackUpHeadEvent());
    }

    @Override
    public boolean isEmpty() {
        // Reflects the data last handed to the adapter by the list observer.
        return mCommunityAdapter.getItemCount() == 0;
    }

    @Override
    public void showEmptyView() {
        mAbnormalController.showEmpty(R.string.service_community_empty_tips, 0);
    }

    /**
     * These fields are created in initData and stay null until it runs.
     */
    ServiceCommunityAdapter mCommunityAdapter;

    SpaceItemDecoration mItemDecoration;
    ServiceCommunityViewModel mViewModel;
    RoomService mRoomService;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging is driven by the view model, and it answers through the request-state observer.
        mViewModel.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Also reached from autoRefresh and from the reload button, not only from a user pull.
        mViewModel.firstPage();
    }

    @Override
    public void notifyOpen() {
        // Called from the adapter through CommunityListener. It resets the first row's top space
        // to dp_32, then hands the activity to NotificationUtil.
        mItemDecoration.setFirstItemTopSpace(getResources().getDimensionPixelSize(R.dimen.dp_32));
        NotificationUtil.setOpPostNotification(this);
    }

    @Override
    public void itemClick(ServiceCommunityData data) {
        // Rapid repeat taps are dropped by ButtonUtils.isFastDoubleClick, and a null row is
        // ignored. The row is copied field by field into the SDK model, so the detail screen can
        // render it directly instead of fetching it by id.
        if (!ButtonUtils.isFastDoubleClick()) {
            if (data == null) return;
            NoticeDetailData noticeDetailData = new NoticeDetailData();
            noticeDetailData.setAddTime(data.addTime);
            noticeDetailData.setContent(data.content);
            noticeDetailData.setContentRemark(data.contentRemark);
            noticeDetailData.setDepName(data.depName);
            noticeDetailData.setLocation(data.location);
            noticeDetailData.setIsUrgent(data.isUrgent);
            noticeDetailData.setNoticeId(data.noticeId);
            noticeDetailData.setIsSystem(data.isSystem);
            noticeDetailData.setPublisher(data.publisher);
            noticeDetailData.setTitle(data.title);
            noticeDetailData.setIsTop(data.isTop);
            ServiceRouterUtils.gotoServiceCommunityDetailAct(noticeDetailData);
        }
    }
}
