/*
 * Lists the doors of the current room in a two-column grid and opens a video call to the tapped
 * door. The services are injected through ARouter at the start of initData. The list is then
 * filled from the cached key list, or loaded by a pull-to-refresh when that cache is empty. A
 * subscription to door change events replaces the adapter data whenever new models arrive. A tap
 * checks the network and runs the media API pre-call behind a loading dialog; on success it routes
 * to the call screen with the door's details.
 */
package com.lanbetix.mobile.modules.doorvideo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.core.IJalnelixMediaApi;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.NetWorkUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/doorvideo/list")
public class DoorListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ry_door_list)
    RecyclerView mRecyclerView;

    @Autowired
    RoomService mRoomService;

    @Autowired
    DoorService mDoorService;

    DoorListAdapter mDoorListAdapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.doorvideo_activity_door_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before the services are used below, because mRoomService and mDoorService are
        // only set by this injection.
        ARouter.getInstance().inject(this);
        setStatusBarStyle(R.color.white);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        DoorListAdapter adapter = mDoorListAdapter = new DoorListAdapter();
        adapter.setOnItemClickListener(new DataAdapter.OnItemClickListener<DoorKeyModel>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, DoorKeyModel item, int position) {
                // Without a network connection the tap only shows a hint; no pre-call is
                // attempted.
                if(!NetWorkUtils.isNetWorkEnable(getApplicationContext())){
                    TopHintManager.showErrorShort(DoorListActivity.this, R.string.common_error_network_off);
                    return;
                }
                // Created on the first tap and reused after that; onDestroy cancels any pre-call
                // still pending on it.
                if(mMediaApi==null){
                    mMediaApi = IJalnelixMediaApi.Factory.create();
                }
                showLoading(null, true);
                // Goes on only when a loading dialog exists, since the pre-call is cancelled
                // through that dialog's dismiss listener.
                if(mLoadingDialog==null){
                    return;
                }
                mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mMediaApi.cancelPreCall();
                    }
                });
                // All three outcomes hide the loading first. Only onProceed opens the call screen;
                // failure and timeout show the same network-off hint.
                mMediaApi.preCall(getApplicationContext(), new IJalnelixMediaApi.OnPreCallListener() {
                    @Override
                    public void onProceed() {
                        hideLoading();
                        toVideo(item);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        TopHintManager.showErrorShort(DoorListActivity.this, R.string.common_error_network_off);
                    }

                    @Override
                    public void onTimeout() {
                        hideLoading();
                        TopHintManager.showErrorShort(DoorListActivity.this, R.string.common_error_network_off);
                    }
                }, 10 * 1000);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mAbnormalController.setContentView(mRecyclerView);
        mAbnormalController.setOnReloadClickListener(view -> autoRefresh());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_brand_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A cached list is shown at once and refreshed in the background; a null or empty cache
        // starts a visible refresh instead.
        DoorKeyList doorKeyList = mDoorService.getDoorKeyList(mRoomService.getRoomId());
        if(doorKeyList==null||AppUtils.sizeOf(doorKeyList.keyList)==0){
            autoRefresh();
        }else {
            adapter.setData(doorKeyList.keyList);
            mDoorService.updateDoorKeyListOnBackground(mRoomService.getRoomId());
        }
        // Every door change event for this room replaces the adapter data on the main thread; the
        // subscription is bound to the activity lifecycle.
        mSubjectDisposable = mDoorService.subscribeDoorChangeEvent(mRoomService.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(doorKeyModels -> {
                    mDoorListAdapter.setData(doorKeyModels);
                    refreshUIState();
                });
    }
    Disposable mSubjectDisposable;

    IJalnelixMediaApi mMediaApi;

    /**
     * depName falls back to an empty string when no room is available; the other values come from
     * the tapped item and the room id.
     */
    void toVideo(DoorKeyModel item){
        JalneLixRoom jalneLixRoom = mRoomService.getRoom();
        ARouter.getInstance().build("/doorvideo/call")
                .withTransition(R.anim.lock_call_video_bottom_in, R.anim.call_video_top_out)
                .withString("doorSipNo", item.doorSipNo)
                .withString("roomId",mRoomService.getRoomId())
                .withString("doorId",item.doorId)
                .withString("depName", jalneLixRoom == null ? "" : jalneLixRoom.depName)
                .withString("doorName", item.doorName)
                .navigation(this);
    }

    /**
     * Skipped while a refresh is already showing. Otherwise it shows the spinner and loads after
     * 200 ms on the main thread, checking first that the layout field has not been cleared.
     */
    void autoRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) return;
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * The list counts as empty exactly when the adapter holds no items.
     */
    @Override
    public boolean isEmpty() {
        return mDoorListAdapter.getItemCount()==0;
    }



    @Override
    public void onRefresh() {
        // With no room id there is nothing to load, so the empty view is shown and the spinner
        // stopped.
        if (mRoomService == null || TextUtils.isEmpty(mRoomService.getRoomId())) {
            showEmptyView();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The fetched list is not set on the adapter here; this subscriber only stops the spinner
        // and shows any error message.
        mDoorService.getDoorKeyListByNetwork(mRoomService.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(autoHandleSingleErrorView())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe((doorKeyList, error) -> {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if(error!=null){
                        TopHintManager.showErrorShort(this,error.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMediaApi!=null){
            mMediaApi.cancelPreCall();
        }
    }
}
