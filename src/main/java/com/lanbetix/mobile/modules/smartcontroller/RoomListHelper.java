/*
 * Makes sure a room is selected, and its keys are cached, when the controller fragment starts,
 * showing a loading dialog meanwhile. loadRoomData runs only while the view model reports no room
 * data; requestRoomData builds the chain: with no selected room and no cached list it fetches the
 * room list, selects the room when there is exactly one, and sends the user to the room picker for
 * zero or several. A room selected that way then has its key list fetched. On success a
 * still-missing room forces the picker; on failure the user gets a reload dialog or is sent to
 * login.
 */
package com.lanbetix.mobile.modules.smartcontroller;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.modules.home.widget.HomeReloadDialog;
import com.lanbetix.mobile.modules.home.widget.RoomLoadingDialog;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

class RoomListHelper {
    /**
     * The fragment's mViewModel and mRoomLoadingDialog fields are read and written directly
     * through this reference.
     */
    final RoomService mRoomService;
    final HomeControllerFragment mFragment;

    protected RoomListHelper(HomeControllerFragment fragment, RoomService roomService) {
        this.mFragment = fragment;
        this.mRoomService = roomService;
    }

    public void loadRoomData() {
        if (!mFragment.mViewModel.isNotRoomData())
            return;
        showRoomLoadingDialog();
        // bindUntilEvent ends the subscription when the fragment is destroyed, so neither callback
        // runs against a destroyed fragment.
        requestRoomData()
                .compose(RxLifecycleUtils.bindUntilEvent(mFragment, FragmentEvent.DESTROY))
                .subscribe(() -> {
                    hideRoomLoadingDialog();
                    // Cleared so the next showRoomLoadingDialog builds a new dialog for the
                    // current activity.
                    mFragment.mRoomLoadingDialog = null;
                    if (mRoomService.getRoom() == null) {
                        HomeUtils.gotoPickRoomPageForce(mFragment.getActivity());
                    } else {
                        JalneLixRoom room = mRoomService.getRoom();
                        mRoomService.setRoom(room);
                    }
                }, throwable -> {
                    hideRoomLoadingDialog();
                    if (mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()) {
                        // The reload dialog is offered only when the user has logged in before and
                        // the SDK session is logged in; otherwise the login page opens and this
                        // activity finishes.
                        if (UserBusiness.getInstance().isOnceLogin() && JalnelixSDKBusiness.getInstance().isLoginSDK()) {
                            HomeReloadDialog dialog = new HomeReloadDialog(mFragment.getActivity());
                            dialog.setReloadClickListener(view -> {
                                dialog.dismiss();
                                // Checked again because room data may have arrived while the
                                // dialog was open.
                                if (mFragment.mViewModel.isNotRoomData()) {
                                    loadRoomData();
                                }
                            });
                            dialog.show();
                        } else {
                            ARouter.getInstance().build("/login/loginact").navigation();
                            mFragment.finishActivity();
                        }
                    }
                });
    }

    private void showRoomLoadingDialog() {
        if (mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()) {
            // Reuses the dialog kept on the fragment, and the isShowing check keeps it from being
            // shown twice.
            RoomLoadingDialog dialog = mFragment.mRoomLoadingDialog;
            if (dialog == null) {
                mFragment.mRoomLoadingDialog = dialog = new RoomLoadingDialog(mFragment.getActivity());
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void hideRoomLoadingDialog() {
        RoomLoadingDialog dialog = mFragment.mRoomLoadingDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Completable requestRoomData() {
        // false means no key request follows; it stays false when a room is already selected, so
        // the chain then completes at once.
        Single roomListNext = Single.just(false);
        if (mRoomService.getRoom() == null) {
            if (mRoomService.getRoomList() == null) { //初始化房间列表
                roomListNext = mRoomService.getRoomListForNetwork()
                        .flatMap(new Function<List<JalneLixRoom>, SingleSource<Boolean>>() {
                            @Override
                            public SingleSource<Boolean> apply(List<JalneLixRoom> roomList) throws Exception {
                                // Example: one room gives true and that room is selected; three
                                // rooms open the picker and give false.
                                int roomCount = AppUtils.sizeOf(roomList);
                                switch (roomCount) {
                                    case 0: //没有房间，跳转房间选择页
                                        HomeUtils.gotoPickRoomPage();
                                        break;
                                    case 1: //只有一个房间，直接选中
                                        JalneLixRoom room = roomList.get(0);
                                        mRoomService.setRoom(room);
                                        break;
                                    default: //有多个房间，跳转房间选择页重新选择房间
                                        HomeUtils.gotoPickRoomPage();
                                        break;
                                }
                                // The one room chosen here has no keys yet: they are requested next.
                                return Single.just(roomCount == 1);
                            }
                        });
            } else {
                // A list is cached but no room is chosen, so the user is sent to pick one.
                HomeUtils.gotoPickRoomPage();
            }
        }

        // true leads to the key list request, false to an immediate result; ignoreElement keeps
        // only completion or error for loadRoomData.
        return roomListNext
                .flatMap(new Function<Boolean, SingleSource>() {
                    @Override
                    public SingleSource apply(Boolean ret) throws Exception {
                        if (ret) {
                            return requestDoorKeyList(mRoomService.getRoom());
                        } else {
                            return Single.just(true);
                        }
                    }
                })
                .ignoreElement();
    }


    /**
     * Fetches keys only for an authorized room whose key list is not cached; otherwise completes
     * with true. A network error reaches the error handler in loadRoomData.
     */
    private Single requestDoorKeyList(JalneLixRoom room) {
        if (mRoomService.isAuthRoom()) {
            DoorService service = ARouter.getInstance().navigation(DoorService.class);
            if (service.getDoorKeyList(room.roomId) == null) {
                return service.getDoorKeyListByNetwork(room.roomId);
            }
        }
        return Single.just(true);
    }
}
