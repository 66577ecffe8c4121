/*
 * Lists the current room's password history with pull-to-refresh and lets the user request a new
 * password. Without a room id, the empty view shows and the apply button is hidden. Tapping an
 * entry, or a successful request, opens the detail screen with the password as an object extra; a
 * successful request also reloads the list. A request failing with code 6000 opens the failure
 * page with the server message instead of a hint.
 */
package com.lanbetix.mobile.modules.pwdmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.pwdmanager.adapter.PwdListAdapter;
import com.lanbetix.mobile.modules.pwdmanager.widget.PwdListItemDecoration;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/pwdmanager/list")
public class PwdListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ry_pwd_list)
    RecyclerView mRyList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.btn_apply)
    Button mBtnApply;
    PwdListAdapter mAdapter;

    RoomService mRoomService;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pwd_manager_activity_pwd_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Looked up directly rather than injected, so it may be null; onRefresh and the
        // button-visibility check allow for that.
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
        mAdapter = new PwdListAdapter();
        mAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener<PasswordOpenInfo>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, PasswordOpenInfo item, int position) {
                if (item != null) {
                    // Serialized under "pwdData", the key that the detail screen's injector
                    // parses.
                    ARouter.getInstance()
                            .build("/pwdmanager/detail")
                            .withObject("pwdData", item)
                            .navigation();
                }
            }
        });

        setStatusBarStyle(R.color.white);

        mRyList.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PwdListActivity.this);
        mRyList.setLayoutManager(layoutManager);
        mRyList.addItemDecoration(new PwdListItemDecoration());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_brand_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Empty and error states cover the list, and reload clicks run autoRefresh.
        mAbnormalController.setContentView(mRyList);
        mAbnormalController.setOnReloadClickListener(v -> autoRefresh());
        autoRefresh();
        // Without a room id the apply button is hidden; the pending refresh then shows the empty
        // view.
        if (mRoomService == null || TextUtils.isEmpty(mRoomService.getRoomId())) {
            mBtnApply.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored while a refresh is already running. Otherwise, after 200 ms on the main thread, it
     * shows the spinner and calls onRefresh itself, because setRefreshing does not call the
     * listener.
     */
    void autoRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }

        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // Skipped if the view was cleared during the delay.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 200L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onRefresh() {
        if (mRoomService == null || TextUtils.isEmpty(mRoomService.getRoomId())) {
            showEmptyView();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        // The request is disposed on destroy, and singleOrError requires exactly one emitted list.
        JalnelixSDKBusiness.getInstance().getRxApi().getPasswordOpenHistory(mRoomService.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .singleOrError().onErrorResumeNext(autoHandleSingleErrorView()).subscribe((list, throwable) -> {
            // The spinner stops on both outcomes before the result is handled.
            mSwipeRefreshLayout.setRefreshing(false);
            if (throwable != null) {
                TopHintManager.showErrorShort(PwdListActivity.this, throwable.getMessage());
            } else {
                mAdapter.setData(list);
                if (isEmpty()) {
                    showEmptyView();
                } else {
                    hideAbnormalView();
                }
            }
        });
    }

    @Override
    public void showEmptyView() {
        mAbnormalController.setBackground(getResources().getDrawable(R.color.common_fill_background_color_new));
        mAbnormalController.showEmpty(R.string.pwd_manager_list_empty, 0);
    }

    @Override
    public void showErrorView() {
        mAbnormalController.setBackground(getResources().getDrawable(R.color.common_fill_background_color_new));
        super.showErrorView();
    }

    /**
     * Empty means the adapter holds zero rows; it is checked after each successful load.
     */
    @Override
    public boolean isEmpty() {
        return mAdapter.getItemCount() == 0;
    }

    /**
     * Requests a new password for the room with the shared extension content, and shows a loading
     * indicator until the result arrives.
     */
    @OnClick(R.id.btn_apply)
    void onClickApply() {
        showLoading(null);
        JalnelixSDKBusiness.getInstance().getRxApi().passwordOpen(mRoomService.getRoomId(), JalnelixOpenDoorBusiness.buildExtContent())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .singleOrError().subscribe((data, throwable) -> {
            hideLoading();
            if (throwable == null) {
                ARouter.getInstance()
                        .build("/pwdmanager/detail")
                        .withObject("pwdOpenData", data)
                        .navigation();
                // Reloads the history so the list includes the new password.
                onRefresh();
            } else {
                if (throwable instanceof CustomerThrowable) {
                    // Code 6000 errors open the failure page with their message and skip the short
                    // hint. Every other error, including other CustomerThrowable codes, shows only
                    // the hint.
                    if (((CustomerThrowable) throwable).getCode() == 6000) {
                        String message = throwable.getMessage();
                        Intent intent = new Intent(PwdListActivity.this, DoorPwdFailDetailActivity.class);
                        intent.putExtra("message", message);
                        startActivity(intent);
                        return;
                    }
                }
                TopHintManager.showErrorShort(PwdListActivity.this, throwable.getMessage());
            }
        });
    }
}
