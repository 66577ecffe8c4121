/*
 * Shows a paged list of service messages for the current room's department, loaded by
 * pull-to-refresh and load-more, and lets images in the list open full-screen in an ImageWatcher.
 * initData wires up the adapter, the refresh listener and the image watcher, then starts an
 * automatic refresh. onRefresh resets startPage to 0 and onLoadMore keeps it, and both go through
 * requestData, which fetches page startPage + 1 and advances startPage only on success. startPage
 * is the shared state that decides whether a response replaces or extends the list and which
 * indicator gets finished. A back press first closes an open image before leaving the screen.
 */
package com.lanbetix.mobile.modules.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.doordusdk.glideoss.OssGlide;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.glide.target.ImageWatcherTarget;
import com.lanbetix.mobile.component.imagewatcher.ImageLoadingUIProvider;
import com.lanbetix.mobile.modules.service.adapter.ServiceMsgHistoryAdapter;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * This path must match the one built by ServiceRouterUtils.gotoServiceMsgHistoryAct.
 */
@Route(path = "/service/msghistoryact")
public class ServiceMsgHistoryAct extends BaseActivity implements OnRefreshLoadMoreListener, ImageWatcher.Loader {

    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.smart_refresh) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.image_watcher) ImageWatcher mImageWatcher;

    ServiceMsgHistoryAdapter mServiceMsgHistoryAdapter;
    /**
     * Number of pages loaded since the last refresh; 0 means none yet, so the next request sends
     * page 1.
     */
    int startPage = 0;
    /**
     * Sent as the page size and compared with each response; a response shorter than this ends
     * paging.
     */
    int pageSize = 15;
    RoomService mRoomService;

    @Override public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.service_act_msg_history;
    }

    @Override public void initData(Bundle savedInstanceState) {
        // May be null; requestData then shows the empty view instead of requesting.
        mRoomService = ARouter.getInstance().navigation(RoomService.class);

        // The adapter gets the watcher so that tapping an image in a row can open it full-screen.
        mServiceMsgHistoryAdapter = new ServiceMsgHistoryAdapter(mImageWatcher);
        recyclerview.setAdapter(mServiceMsgHistoryAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        // The abnormal controller swaps the list for empty or error views; its reload button
        // starts a refresh after 200 ms.
        mAbnormalController.setContentView(recyclerview);
        mAbnormalController.setOnReloadClickListener(v -> mSmartRefreshLayout.autoRefresh(200));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The first load also runs through onRefresh, 150 ms after setup.
        mSmartRefreshLayout.autoRefresh(150);

        mImageWatcher.setErrorImageRes(R.mipmap.app_icon);
        // Images for the watcher are fetched by load() below.
        mImageWatcher.setLoader(this);
        mImageWatcher.setLoadingUIProvider(new ImageLoadingUIProvider(baseHandler));
        mImageWatcher.addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked,
                int position, Uri uri, float animatedValue, int state) {

            }

            @Override public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri,
                int state) {
                // 3: entering display, 4: exiting
                if (state == 3) {
                    // On Lollipop and later the status bar is hidden on the watcher while an image
                    // is shown; on KitKat it is tinted black instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        StatusBarUtil.setStatusBarColor(ServiceMsgHistoryAct.this, R.color.black);
                    }
                } else if (state == 4) {
                    // Undoes the full-screen state from the entering branch; on KitKat the status
                    // bar returns to the page background color.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        StatusBarUtil.setStatusBarColor(ServiceMsgHistoryAct.this, R.color.common_fill_background_color);
                    }
                }
            }
        });
    }

    /**
     * Needs a room with a non-empty depId; otherwise it shows the empty view and stops the refresh
     * indicator without sending a request.
     */
    private void requestData() {
        if (mRoomService == null || mRoomService.getRoom() == null || TextUtils.isEmpty(mRoomService.getRoom().depId)) {
            showEmptyView();
            mSmartRefreshLayout.finishRefresh();
            return;
        }

        // The call is bound to the activity lifecycle, errors first go through
        // autoHandleObservableErrorView, and singleOrError turns the stream into one (data, error)
        // callback.
        JalnelixSDKBusiness.getInstance().getRxApi()
            .getMessageList(mRoomService.getRoom().depId,
                String.valueOf(startPage + 1),
                String.valueOf(pageSize))
            .compose(RxLifecycleUtils.bindToLifecycle(this))
            .onErrorResumeNext(autoHandleObservableErrorView())
            .singleOrError()
            .subscribe((data, e) -> {
                // startPage is still 0 here only for a refresh request, so the refresh indicator
                // is finished on both success and failure.
                if (startPage == 0) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (e == null) {
                    // Incremented before the checks below, so startPage == 1 means the first page
                    // just arrived. Example: refresh sets 0, success makes it 1 and the list is
                    // replaced; load more then sends page 2, success makes it 2 and the rows are
                    // appended.
                    startPage++;
                    // With pageSize 15, a response of 14 or fewer items is taken as the last page
                    // and load-more is turned off; exactly 15 keeps it on.
                    if (data.size() < pageSize) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mSmartRefreshLayout.finishLoadMore(true);
                        mSmartRefreshLayout.setEnableLoadMore(true);
                    }
                    if (startPage == 1) {
                        mServiceMsgHistoryAdapter.setDataNotNotify(data);
                    } else {
                        mServiceMsgHistoryAdapter.addDataNotNotify(data);
                    }
                    // The adapter is filled without notifying and then refreshed once in full.
                    mServiceMsgHistoryAdapter.notifyDataSetChanged();
                    if (isEmpty()) {
                        showEmptyView();
                    } else {
                        hideAbnormalView();
                    }
                } else {
                    // A failed load more stops its indicator after 300 ms, marked as failed but
                    // with more data still available; startPage is unchanged, so the next attempt
                    // requests the same page.
                    if (startPage > 0) {
                        mSmartRefreshLayout.finishLoadMore(300, false, false);
                    }
                    TopHintManager.showErrorShort(this, e.getMessage());
                }
            });
    }

    @Override public void onBackPressed() {
        // The watcher consumes the back press while an image is open; only otherwise does the
        // activity handle it.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override public boolean isEmpty() {
        // Also reports empty while startPage is 0, that is, before the first successful load after
        // a refresh.
        return mServiceMsgHistoryAdapter.getItemCount() == 0 || startPage == 0;
    }

    @Override public void showEmptyView() {
        super.showEmptyView();
        mAbnormalController.showEmpty(R.string.service_msg_empty_tips, 0);
    }

    @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData();
    }

    @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off during a refresh until requestData sees a full page.
        refreshLayout.setEnableLoadMore(false);
        startPage = 0;
        requestData();
    }

    /**
     * Fetches the image as a bitmap through OssGlide and hands it to the watcher's callback by way
     * of ImageWatcherTarget.
     */
    @Override public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        OssGlide.loadBitmap(context, uri.toString()).into(new ImageWatcherTarget(lc));
    }
}
