/*
 * One step of the home page's interceptor chain. It makes sure a room list, a selected room and,
 * where needed, the door key list are loaded before it calls chain.next(). loadDataIfNeed picks
 * the path. loadRoomData fetches rooms and keys through requestRoomData, and loadCircleIndex
 * refreshes circle info for the only listed room and selects it. The other branches open the room
 * picker or start list loading, and both of these call chain.suspend(). A failed request shows a
 * reload dialog whose retry goes back into loadDataIfNeed. The room loading dialog lives on the
 * fragment, so the show and hide helpers share one instance.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.modules.home.widget.HomeReloadDialog;
import com.lanbetix.mobile.modules.home.widget.RoomLoadingDialog;
import com.lanbetix.mobile.modules.main.widget.HomeInterceptorChain;
import com.lanbetix.mobile.services.cycle.CircleDataWrap;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import java.util.List;

class HomeLoadDataInterceptor implements HomeInterceptorChain.HomeInterceptor {

    final HomeFragment mFragment;
    final RoomService mRoomService;
    /**
     * Set once the list-data branch in loadDataIfNeed has suspended the chain, so a later pass
     * with a selected room continues instead of suspending again. Nothing in this class resets it.
     */
    private boolean alreadyRequestList = false;

    HomeLoadDataInterceptor(HomeFragment fragment) {
        mFragment = fragment;
        // Room, room list and selection are always read from this shared service, never cached in
        // this class.
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
    }

    @Override
    public void process(HomeInterceptorChain chain) {
        // 检测加载数据
        loadDataIfNeed(chain);
    }

    private void loadDataIfNeed(HomeInterceptorChain chain) {
        // If room or key data is missing, the network path runs. Every branch below works only
        // with what the room service already holds.
        if (mFragment.mHomePageViewModel.isNotRoomOrKeyListData()) {
            loadRoomData(chain);
        } else {
            // No room selected with more than one listed, or with none listed, sends the user to
            // the room picker. No room with exactly one listed falls through to loadCircleIndex
            // below.
            if (mRoomService.getRoom() == null && AppUtils.sizeOf(mRoomService.getRoomList()) > 1) {
                // 已经获取到房屋列表但是当前未选择房屋不允许
                HomeUtils.gotoPickRoomPageForce(mFragment.getActivity());
                chain.suspend();
            } else if (AppUtils.isEmpty(mRoomService.getRoomList()) && mRoomService.getRoom() == null) {
                // 已经获取到房屋列表但是无法进入主页
                HomeUtils.gotoPickRoomPageForce(mFragment.getActivity());
                chain.suspend();
            } else {
                // Given the two checks above, reaching here with no room means the list holds
                // exactly one room.
                if (mRoomService.getRoom() == null) {
                    loadCircleIndex(chain);
                } else {
                    // 请求数据
                    if (mFragment.mHomePageViewModel.updateListData() && !alreadyRequestList) {
                        // 请求列表数据
                        mFragment.showLoading(null);
                        // The chain stays suspended while the list loads. The flag makes the next
                        // pass skip this branch and continue.
                        alreadyRequestList = true;
                        chain.suspend();
                    } else {
                        // 放行
                        chainNext(chain);
                    }
                }
            }
        }
    }

    void loadCircleIndex(HomeInterceptorChain chain) {
        showRoomLoadingDialog();
        // get(0) needs a non-empty list, which the checks in loadDataIfNeed ensure. The update
        // below is bound to the fragment's DESTROY event, so its callback does not run once the
        // fragment is destroyed.
        final JalneLixRoom room = mRoomService.getRoomList().get(0);
        // 更新房屋状态
        ARouter.getInstance()
                .navigation(CycleService.class)
                .forceUpdateCircleInfo(room.depId, room.buildId, room.unitId, room.roomId)
                .compose(RxLifecycleUtils.bindUntilEvent(mFragment, FragmentEvent.DESTROY))
                .subscribe(new BiConsumer<CircleDataWrap, Throwable>() {
                    @Override
                    public void accept(CircleDataWrap numCircle, Throwable throwable) throws Exception {
                        hideRoomLoadingDialog();

                        // On success the room is selected only after the circle update, and then
                        // the chain continues.
                        if (throwable == null) {
                            // 请求成功
                            mRoomService.setRoom(room);
                            chainNext(chain);
                        } else {
                            // 请求失败弹框重试
                            final HomeReloadDialog dialog = new HomeReloadDialog(mFragment.getActivity());
                            // Retry starts over in loadDataIfNeed while no room is selected or room
                            // or key data is still missing; otherwise the chain proceeds.
                            dialog.setReloadClickListener(v -> {
                                dialog.dismiss();

                                // 回到第一步
                                if (mRoomService.getRoom() == null || mFragment.mHomePageViewModel.isNotRoomOrKeyListData()) {
                                    loadDataIfNeed(chain);
                                } else {
                                    // 放行
                                    chainNext(chain);
                                }
                            });
                            dialog.show();
                        }
                    }
                });

    }

    void loadRoomData(final HomeInterceptorChain chain) {

        showRoomLoadingDialog();

        // Completes once the room, circle and key requests have finished. It completes at once if
        // a room is already selected.
        requestRoomData()
                .compose(RxLifecycleUtils.bindUntilEvent(mFragment, FragmentEvent.DESTROY))
                .subscribe(() -> {
                    hideRoomLoadingDialog();
                    // Clearing the fragment's reference means the next showRoomLoadingDialog
                    // creates a new dialog.
                    mFragment.mRoomLoadingDialog = null;
                    // No room after success means zero or several rooms came back, or a stored
                    // list had no selection. The forced picker opens and the chain waits.
                    if (mRoomService.getRoom() == null) {
                        // 不提示 回到创建家 进入选择页
                        HomeUtils.gotoPickRoomPageForce(mFragment.getActivity());
                        chain.suspend();
                    } else {
                        // 请求数据
                        if (mFragment.mHomePageViewModel.updateListData()) {
                            // 请求列表数据
                            mFragment.showLoading(null);
                            chain.suspend();
                        } else {
                            // 放行
                            chainNext(chain);
                        }
                    }
                }, throwable -> {
                    hideRoomLoadingDialog();
                    // If the activity is gone or finishing, no dialog is shown, and the chain is
                    // neither continued nor suspended.
                    if (mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()) {
                        // The retry dialog appears only when both the user and the SDK are logged
                        // in. Otherwise the login page opens and the hosting activity is finished.
                        if (UserBusiness.getInstance().isOnceLogin()
                                && JalnelixSDKBusiness.getInstance().isLoginSDK()) {
                            // 请求失败弹框重试
                            final HomeReloadDialog dialog = new HomeReloadDialog(mFragment.getActivity());
                            dialog.setReloadClickListener(v -> {
                                dialog.dismiss();

                                // 回到第一步
                                if (mRoomService.getRoom() == null || mFragment.mHomePageViewModel.isNotRoomOrKeyListData()) {
                                    // A retry starts over in loadDataIfNeed: loadRoomData again while
                                    // room or key data is missing, or the circle update of the single
                                    // room listed by the failed attempt.
                                    loadDataIfNeed(chain);
                                } else {
                                    // 放行
                                    chainNext(chain);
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

    void showRoomLoadingDialog() {
        // With no activity, or one that is finishing, no dialog is created or stored.
        if (mFragment.getActivity() == null || mFragment.getActivity().isFinishing()) {
            // no op
        } else {
            RoomLoadingDialog mRoomLoadingDialog = mFragment.mRoomLoadingDialog;
            if (mRoomLoadingDialog == null) {
                // Storing the new dialog on the fragment lets the hide helper and later show calls
                // reuse it.
                mRoomLoadingDialog = mFragment.mRoomLoadingDialog = new RoomLoadingDialog(mFragment.getActivity());
            }
            // Calling this while the dialog is visible does not show it a second time.
            if (!mRoomLoadingDialog.isShowing()) {
                mRoomLoadingDialog.show();
            }
        }
    }

    void hideRoomLoadingDialog() {
        // Reads the fragment's field each time. Once that field has been cleared, this does
        // nothing.
        RoomLoadingDialog mRoomLoadingDialog = mFragment.mRoomLoadingDialog;
        if (mRoomLoadingDialog != null) {
            if (mRoomLoadingDialog.isShowing()) {
                mRoomLoadingDialog.dismiss();
            }
        }
    }

    void chainNext(HomeInterceptorChain chain) {
        // Only the reference is dropped, after control passes on; the dialog itself is not
        // dismissed here.
        chain.next();
        mFragment.mRoomLoadingDialog = null;
    }

    private Completable requestRoomData() {
        // Emits true only when exactly one fetched room was selected after its circle update. That
        // flag decides whether the key list is requested, so an already selected room gives false
        // and no key request.
        Single<Boolean> roomSingle = Single.just(false);
        if (mRoomService.getRoom() == null) {
            // A null list means rooms were never fetched. A stored list with no selection only
            // opens the picker and emits false.
            if (mRoomService.getRoomList() == null) {
                roomSingle = mRoomService.getRoomListForNetwork().flatMap(new Function<List<JalneLixRoom>, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(List<JalneLixRoom> rooms) throws Exception {
                        // For example, two rooms give size 2, so the picker opens and false is
                        // emitted; one room is selected after its circle update and true is
                        // emitted.
                        int size = AppUtils.sizeOf(rooms);
                        if (size == 0) {
                            // 没有房号跳入列表界面
                            HomeUtils.gotoPickRoomPage();
                        } else if (size == 1) {
                            // 一户自动切换
                            final JalneLixRoom room = rooms.get(0);
                            return ARouter.getInstance().navigation(CycleService.class)
                                    .forceUpdateCircleInfo(room.depId, room.buildId, room.unitId, room.roomId)
                                    .flatMap(new Function<CircleDataWrap, Single<Boolean>>() {
                                        @Override
                                        public Single<Boolean> apply(CircleDataWrap numCircle) throws Exception {
                                            // The room is set only after the circle update
                                            // succeeds. If that update fails, the whole
                                            // Completable errors.
                                            mRoomService.setRoom(room);
                                            return Single.just(true);
                                        }
                                    });
                        } else {
                            // 依然没有房号跳入列表界面
                            HomeUtils.gotoPickRoomPage();
                        }
                        return Single.just(false);
                    }
                });
            } else {
                // 依然没有房号跳入列表界面
                HomeUtils.gotoPickRoomPage();
            }
        }

        return roomSingle
                .flatMap((Function<Boolean, SingleSource<?>>) enableLoadKeyList -> {
                    if (enableLoadKeyList) {
                        return requestDoorKeyList(mRoomService.getRoom());
                    } else {
                        return Single.just(true);
                    }
                })
                .ignoreElement();
    }

    Single requestDoorKeyList(JalneLixRoom room) {
        // Keys are fetched only for an authorized room whose key list is not already held.
        // Otherwise true is emitted at once.
        if (mRoomService.isAuthRoom()) {
            DoorService doorService = ARouter.getInstance().navigation(DoorService.class);
            if (doorService.getDoorKeyList(room.roomId) == null) {
                // The network Single is returned unchanged. Its element is discarded later by
                // ignoreElement in requestRoomData.
                return doorService.getDoorKeyListByNetwork(room.roomId);
            }
        }
        return Single.just(true);
    }
}
