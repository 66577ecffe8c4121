/*
 * Shows the user's rooms in a pull-to-refresh list and lets them pick one to switch to. The list
 * is first filled from RoomService's cached rooms, then kept current through its change listener
 * and through network refreshes. Tapping a room with an id runs PickRoomOrDepBusiness.pickRoom,
 * posts a RoomSwitchEvent on success and closes the host activity, opening the home screen first
 * in some cases. setupRecyclerView must run before initRoomList, because it creates the adapter
 * and looks up mRoomService that the later steps use. The listener added in initRoomList is
 * removed in onDestroy.
 */
package com.lanbetix.mobile.modules.pickroom.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.business.pickroom.PickRoomOrDepBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.events.RoomSwitchEvent;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.pickroom.adapter.AuthRoomListAdapter2;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.BundleCompat;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@Route(path = "/pick/record/roomlist")
public class RecordDepFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RoomService.OnMyRoomListChangeListener {
    @BindView(R.id.ry_room_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    RoomService mRoomService;
    AuthRoomListAdapter2 mAuthRoomListAdapter;
    /**
     * Set only through setData; finishSelf compares it with 300 and 301 to decide whether to open
     * the home screen before closing.
     */
    int intentType;

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.pick_fragment_record_dep, viewGroup, false);
    }

    @Override
    public void setData(Object data) {
        // The data must be an Integer: any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        intentType = (int) data;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and mRoomService created here are both used by initRoomList on the next
        // line.
        setupRecyclerView();
        initRoomList();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_brand_color);
        // Only when the arguments carry autoRefresh set to true is the refresh layout shown at
        // start, with this fragment passed as its listener.
        boolean requestRefresh = BundleCompat.getBoolean(getArguments(), "autoRefresh");
        if (requestRefresh) {
            AppUtils.showSwipeRefreshLayout(this, mSwipeRefreshLayout, this);
        }
    }

    @Override
    public void onRefresh() {
        // Results are handled on the main thread, and the subscription is bound to DESTROY_VIEW so
        // the callback does not run against a torn-down view.
        mRoomService.getRoomListForNetwork()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DESTROY_VIEW))
                .subscribe((authRoomBeans, throwable) -> {
                    // Both outcomes clear the loading state that initRoomList shows when the cache
                    // is empty, and both stop the spinner.
                    hideLoading();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (throwable == null) {
                        // The adapter data is always replaced with the refreshed rooms.
                        mAuthRoomListAdapter.setData(authRoomBeans);
                        // 没有房间时，切换到空房间
                        if (authRoomBeans.size() == 0) {
                            EventBus.getDefault().post(new RoomSwitchEvent(new JalneLixRoom()));
                        }
                    } else {
                        // ExceptionHandler turns the throwable into a user-facing message before
                        // it is shown.
                        TopHintManager.showErrorShort(getActivity(), ExceptionHandler.handleErrorMessage(throwable).getMessage());
                    }
                });
    }

    void initRoomList() {
        List<JalneLixRoom> authRooms = mRoomService.getRoomList();
        // depRooms is always empty here, so allRooms holds the same rooms as authRooms; for
        // example, 3 cached rooms give a capacity of 3 + 0.
        List<JalneLixRoom> depRooms = Collections.emptyList();
        List<JalneLixRoom> allRooms = new ArrayList<>(AppUtils.sizeOf(authRooms) + AppUtils.sizeOf(depRooms));
        allRooms.addAll(authRooms);
        allRooms.addAll(depRooms);
        // With no cached rooms a loading view is shown, and it stays until onChange or onRefresh
        // hides it.
        if (!AppUtils.isEmpty(allRooms)) {
            mAuthRoomListAdapter.setData(allRooms);
        } else {
            showLoading(null);
        }
        // The listener is registered before the update check, so any list change that the check
        // triggers reaches onChange.
        mRoomService.addListener(this);
        mRoomService.checkIfNeedUpdateRoomList();
    }

    @Override
    public void onChange(List<JalneLixRoom> authRooms, List<JalneLixRoom> depRooms) {
        Timber.tag(TAG).e("PickRoom change size[%d] ", AppUtils.sizeOf(authRooms));
        // Only authRooms is copied into the list; depRooms affects the initial capacity alone.
        List<JalneLixRoom> allRooms = new ArrayList<>(AppUtils.sizeOf(authRooms) + AppUtils.sizeOf(depRooms));
        allRooms.addAll(authRooms);
        hideLoading();
        mAuthRoomListAdapter.setData(allRooms);
    }


    void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAuthRoomListAdapter = new AuthRoomListAdapter2();
        // 32 dp is used for the first item's top, the last item's bottom and the left and right
        // insets, while items of view type 0 get 16 dp at the top.
        int bigInterval = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int firstAuthTitleTop = getResources().getDimensionPixelSize(R.dimen.dp_16);
        SpaceItemDecoration decoration = new SpaceItemDecoration()
                .setFirstTop(bigInterval)
                .setHasLastSpace(true)
                .setLastBottom(bigInterval)
                .addTypeSpace(0, firstAuthTitleTop)
                .setItemLeftAndRightSpace(bigInterval, bigInterval);
        mRecyclerView.addItemDecoration(decoration);

        mAuthRoomListAdapter.setOnItemClickListener((adapter, roomItem, position) -> {
            // A room without a roomId is not picked; the screen just closes.
            if (!TextUtils.isEmpty(roomItem.roomId)) {
                showLoading(null);
                // The pick request is bound to the fragment's DESTROY event rather than to its
                // view.
                new PickRoomOrDepBusiness().pickRoom(roomItem,
                        RxLifecycleUtils.bindUntilEvent(RecordDepFragment.this, FragmentEvent.DESTROY),
                        new PickRoomOrDepBusiness.PickCallback() {
                            @Override
                            public void onSuccess() {
                                hideLoading();
                                // The switch event is posted before the screen closes, so
                                // subscribers learn the new room first.
                                EventBus.getDefault().post(new RoomSwitchEvent(roomItem));
                                finishSelf();
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                hideLoading();
                                TopHintManager.showErrorShort(RecordDepFragment.this.getActivity(), errorMessage);
                            }
                        });
            } else {
                finishSelf();
            }
        });
        mRecyclerView.setAdapter(mAuthRoomListAdapter);
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
    }

    void finishSelf() {
        // Home is opened when intentType is 300 or 301, or when the app manager tracks at most one
        // activity; for example, with a single activity open, home is launched and the current one
        // then closes after the delay.
        if (intentType == 300 ||
                intentType == 301 ||
                BaseApplication.getAppManager().getActivityList().size() <= 1) {
            ARouter.getInstance().build("/home/main/act")
                    .withString("fromType", "pick")
                    .navigation();
        }
        // The host activity is finished after a 200 ms delay, whether or not home was opened.
        AppUtils.activityDelayFinish(getActivity(), 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the addListener call in initRoomList, so the service stops calling onChange
        // on this fragment.
        mRoomService.removeListener(this);
    }
}
