/*
 * Keeps the door-opening permission flags for the currently selected room, fetching them through
 * the SDK's Rx API, saving them to disk and answering permission checks through callbacks. `init`
 * must run first: it resolves the room service and restores a disk-cached copy, keeping it only if
 * the user has logged in once. `requestNewPermissionState` fetches fresh flags and stores them
 * only if the room is unchanged when the answer arrives. `updatePermissionList` guards against
 * redundant or parallel fetches, and each check method goes through `getPermissionDataSingle`. The
 * cached data, the two update flags and the in-flight cancel handles are all guarded by the static
 * `LOCK`.
 */
package com.lanbetix.mobile.services.permission;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.OpenDoorPermissionData;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.appstate.AppRelaunchStateManager;
import com.lanbetix.mobile.data.DiskCacheUtils;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.widget.dialog.LoadingDialog;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供开门按钮相关权限实现类
 */
@Route(path = "/coreService/doorPermission")
public class DoorPermissionServiceImpl implements DoorPermissionService {

    private static final String TAG = "Bsh.DoorPermService";

    private static final boolean DEBUG = false;

    /**
     * Disk cache key under which the Gson JSON of the last stored `PermissionData` is written and
     * read back in `init`.
     */
    private static final String PERMISSION_CACHE_KEY = "door_permission_cache_key";
    /**
     * Key given to `AppRelaunchStateManager`: marked after every stored fetch, and checked in
     * `updatePermissionList` to decide whether a refresh is still wanted.
     */
    private static final String PERMISSION_RELAUNCH = "door_permission_relaunch";

    /**
     * Static, so every instance shares one monitor even though the guarded fields are per
     * instance; `synchronized` is reentrant, so `isCanUseBleOpenDoor` can be called while already
     * holding it.
     */
    private static final Object LOCK = new Object();

    /**
     * Server permission codes; `invokeCallback` maps 0 to `onNoPermission`, 2 to
     * `onNeedFaceActive`, and 1, -1 or any other value to `onProcess`.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_UNSUPPORT = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_INACTIVE = 2;

    /**
     * One code per opening method, each starting at `STATE_NONE`; serialised with Gson for the
     * disk cache, so renaming a field breaks reading old cached JSON.
     */
    public static class PermissionData {
        public int appOpen = STATE_NONE;
        public int totpOpen = STATE_NONE;
        public int passwordOpen = STATE_NONE;
        public int bluetoothOpen = STATE_NONE;
        public int doorVideo = STATE_NONE;
        @Override
        public String toString() {
            return "PermissionData{" +
                    "appOpen=" + appOpen +
                    ", totpOpen=" + totpOpen +
                    ", passwordOpen=" + passwordOpen +
                    ", bluetoothOpen=" + bluetoothOpen +
                    ", doorVideo=" + doorVideo +
                    '}';
        }
    }

    /** 是否需要更新 **/
    private volatile boolean isNeedUpdate = true;
    /** 是否正在后台更新 **/
    private volatile boolean updateOnBackground = false;

    /**
     * Set only in `init`; every path that reads the room id relies on it being non-null.
     */
    private RoomService mRoomService;
    /**
     * Null means no data yet: the `isCanUse*` checks then answer true, and
     * `getPermissionDataSingle` fetches with a loading dialog.
     */
    private PermissionData mPermissionData;
    /**
     * Holds one cancel handle per in-flight fetch; `clear()` disposes them, completing each
     * fetch's cancel signal so `takeUntil` aborts it with a `CancellationException`.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Without cleanup it only flags a refresh; with cleanup it also drops the in-memory data and
     * cancels running fetches, but the disk cache stays, unlike `clearCache`.
     */
    @Override
    public void markNeedsUpdate(boolean isCleanup) {
        synchronized (LOCK) {
            isNeedUpdate = true;
            if (isCleanup) {
                updateOnBackground = false;
                mPermissionData = null;
                mCompositeDisposable.clear();
            }
        }
    }

    /**
     * 小区被更换延迟更新
     */
    @Override
    public void markUpdateIfNeed(String roomId) {
        // Runs 1.5 s later on the main thread; it flags a refresh only when `roomId` is null or
        // still equals the selected room, but always calls `updatePermissionList`, which may still
        // return early on its own checks.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            String room = mRoomService.getRoomId();
            if (roomId == null || roomId.equals(room)) {
                markNeedsUpdate(false);
            }
            updatePermissionList();
        }, 1500L, TimeUnit.MILLISECONDS);
    }


    /**
     * 更新权限列表（立即）
     */
    @Override
    public Single<Boolean> updatePermissionListNow() {
        // Same fetch and side effects as `requestNewPermissionState`, only reduced to true on
        // success; it bypasses the gating done in `updatePermissionList`.
        return requestNewPermissionState()
                .map(data -> true);
    }

    /**
     * 获取开门权限数据
     */
    private Single<PermissionData> requestNewPermissionState() {
        // The room id is captured now so the result can be compared with the room selected when
        // the response arrives.
        final String roomId = mRoomService.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return Single.error(new Exception("No authorized community selected"));
        }
        // Disposing `cancelHandle` completes `cancelSignal`, which is how
        // `mCompositeDisposable.clear()` reaches this particular request.
        final CompletableSubject cancelSignal = CompletableSubject.create();
        final Disposable cancelHandle = Disposables.fromAction(cancelSignal::onComplete);
        // `singleOrError` turns the SDK stream into a `Single` that fails if the stream ends empty
        // or emits more than one item.
        return JalnelixSDKBusiness.getInstance()
                .getRxApi()
                .getPermissionData(roomId)
                .singleOrError()
                .takeUntil(cancelSignal)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Registering at subscribe time lets cleanup cancel the request, and
                        // setting the flag stops `updatePermissionList` from starting a second
                        // fetch meanwhile.
                        mCompositeDisposable.add(cancelHandle);
                        synchronized (LOCK) {
                            updateOnBackground = true;
                        }
                    }
                })
                .doFinally(() -> mCompositeDisposable.delete(cancelHandle))
                .map(new Function<OpenDoorPermissionData, PermissionData>() {
                    @Override
                    public PermissionData apply(OpenDoorPermissionData permissionData) throws Exception {
                        // Each server field is parsed by `TextUtil.asInt` with `STATE_ACTIVE`
                        // passed as the fallback.
                        PermissionData data = new PermissionData();
                        data.bluetoothOpen = TextUtil.asInt(permissionData.getBluetoothOpenDoor(), STATE_ACTIVE);
                        data.appOpen = TextUtil.asInt(permissionData.getAppOpenDoor(), STATE_ACTIVE);
                        data.totpOpen = TextUtil.asInt(permissionData.getTotpOpenDoor(), STATE_ACTIVE);
                        data.passwordOpen = TextUtil.asInt(permissionData.getPasswordOpenDoor(), STATE_ACTIVE);
                        data.doorVideo = TextUtil.asInt(permissionData.getVideoOpenDoor(), STATE_ACTIVE);
                        return data;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<PermissionData, SingleSource<PermissionData>>() {
                    @Override
                    public SingleSource<PermissionData> apply(PermissionData permissionData) throws Exception {
                        synchronized (LOCK) {
                            updateOnBackground = false;
                        }
                        // Drops results for a room no longer selected. Example: a fetch starts for
                        // room A, the user switches to B, and the answer for A becomes an error
                        // while `mPermissionData` keeps its previous value.
                        String newRoom = mRoomService.getRoomId();
                        if (newRoom != null && newRoom.equals(roomId)) {
                            synchronized (LOCK) {
                                if (!UserBusiness.getInstance().isOnceLogin()) {
                                    return Single.error(new Exception("Not logged in"));
                                } else {
                                    isNeedUpdate = false;
                                    // The BLE answer is captured before replacing the data; a null
                                    // snapshot counts as allowed, so first data with
                                    // `bluetoothOpen` 1 posts no event, while 0 posts one.
                                    boolean old = isCanUseBleOpenDoor();
                                    // The data is saved to disk and the relaunch key marked before
                                    // it becomes the in-memory copy, all under `LOCK`.
                                    DiskCacheUtils.get().put(PERMISSION_CACHE_KEY, GsonUtils.toJson(permissionData));
                                    AppRelaunchStateManager.markRelaunch(PERMISSION_RELAUNCH);
                                    mPermissionData = permissionData;
                                    if (old != isCanUseBleOpenDoor()) {
                                        EventBus.getDefault().post(new BleActiveStateChangeEvent());
                                    }
                                }
                            }
                            return Single.just(permissionData);
                        } else {
                            return Single.error(new Exception("The authorized community has changed"));
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    // Resets the in-flight flag on every failure: network error, cancellation,
                    // room change or missing login; `isNeedUpdate` stays true, so a later call
                    // retries.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        synchronized (LOCK) {
                            updateOnBackground = false;
                        }
                    }
                });
    }

    /**
     * 检查APP开门权限
     */
    @Override
    public void checkOpenDoorPermission(
            Activity activity,
            LifecycleOwner owner,
            OnOpenDoorPermissionCallback callback) {
        // A null callback returns at once, so no fetch or dialog is started.
        if (callback == null) {
            return;
        }
        // Success reports `appOpen`; any error reports `STATE_NONE` with the throwable, which
        // `invokeCallback` turns into `onFailed`. The subscription handle is not kept, so the
        // request cannot be cancelled here.
        getPermissionDataSingle(activity, owner)
                .subscribe(new SingleObserver<PermissionData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(PermissionData permissionData) {
                        invokeCallback(callback, permissionData.appOpen, null);
                    }
                    @Override
                    public void onError(Throwable t) {
                        invokeCallback(callback, STATE_NONE, t);
                    }
                });
    }

    /**
     * 检查密码开门权限
     */
    @Override
    public void checkPasswordPermission(
            Activity activity,
            LifecycleOwner owner,
            OnOpenDoorPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        // Same flow as the app check, reporting `passwordOpen`.
        getPermissionDataSingle(activity, owner)
                .subscribe(new SingleObserver<PermissionData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(PermissionData permissionData) {
                        invokeCallback(callback, permissionData.passwordOpen, null);
                    }
                    @Override
                    public void onError(Throwable t) {
                        invokeCallback(callback, STATE_NONE, t);
                    }
                });
    }

    /**
     * 检查视频远程开门权限
     */
    @Override
    public void checkDoorVideoPermission(
            Activity activity,
            LifecycleOwner owner,
            OnOpenDoorPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        // Same flow, reporting `doorVideo`.
        getPermissionDataSingle(activity, owner)
                .subscribe(new SingleObserver<PermissionData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(PermissionData permissionData) {
                        invokeCallback(callback, permissionData.doorVideo, null);
                    }
                    @Override
                    public void onError(Throwable t) {
                        invokeCallback(callback, STATE_NONE, t);
                    }
                });
    }

    /**
     * 获取蓝牙权限
     */
    @Override
    public void checkBleOpenDoorPermission(
            Activity activity,
            LifecycleOwner owner,
            OnOpenDoorPermissionCallback callback) {

        if (callback == null) {
            return;
        }

        // Same flow, reporting `bluetoothOpen`.
        getPermissionDataSingle(activity, owner)
                .subscribe(new SingleObserver<PermissionData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(PermissionData permissionData) {
                        invokeCallback(callback, permissionData.bluetoothOpen, null);
                    }
                    @Override
                    public void onError(Throwable t) {
                        invokeCallback(callback, STATE_NONE, t);
                    }
                });
    }

    /**
     * 获取验证码权限
     */
    @Override
    public boolean isCanUseTotpOpenDoor() {
        // Reads a snapshot under `LOCK`; with no data it asks for a refresh and answers true,
        // otherwise true only for `STATE_ACTIVE`. Example: `totpOpen` 2 gives false.
        synchronized (LOCK) {
            PermissionData permissionData = mPermissionData;
            if (permissionData == null)
                updatePermissionList();
            return permissionData == null
                    || permissionData.totpOpen == STATE_ACTIVE;
        }
    }

    /**
     * 获取蓝牙权限
     */
    @Override
    public boolean isCanUseBleOpenDoor() {
        // Same rule for `bluetoothOpen`; it is also called inside the fetch's store step to detect
        // a change.
        synchronized (LOCK) {
            PermissionData permissionData = mPermissionData;
            if (permissionData == null)
                updatePermissionList();
            return permissionData == null
                    || permissionData.bluetoothOpen == STATE_ACTIVE;
        }
    }

    /**
     * 注册自动更新
     */
    @Override
    public void registerAutoUpdate(LifecycleOwner owner) {
        // Each call adds a new observer, so registering one owner twice refreshes twice per
        // resume.
        owner.getLifecycle().addObserver(new UpdateLifecycle());
    }

    @Override
    public void updatePermissionList() {
        synchronized (LOCK) {
            // Returns when no refresh is flagged and `isRelaunchNotUse` reports false for this
            // key.
            if (!isNeedUpdate && !AppRelaunchStateManager.isRelaunchNotUse(PERMISSION_RELAUNCH)) {
                return;
            }
            // A fetch already in flight will update the data, so a duplicate is not started.
            if (updateOnBackground) {
                return;
            }
        }
        // Subscribed outside `LOCK`; success clears both flags, while errors are swallowed,
        // leaving `isNeedUpdate` true for the next attempt.
        updatePermissionListNow()
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        synchronized (LOCK) {
                            updateOnBackground = false;
                            isNeedUpdate = false;
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void init(Context context) {
        // Resolved through ARouter; `init` has to run before any room lookup.
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
        System.currentTimeMillis();
        // The cached JSON is parsed outside the lock; a parse failure is printed and treated as no
        // cache.
        String data = DiskCacheUtils.get().getString(PERMISSION_CACHE_KEY, null);
        PermissionData permissionData = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                permissionData = GsonUtils.getGson().fromJson(data, PermissionData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized (LOCK) {
            // Only fills an empty slot, so data stored by a fetch that finished first is not
            // overwritten. The cache is kept if the user has logged in once and deleted otherwise.
            if (permissionData != null && mPermissionData == null) {
                if (UserBusiness.getInstance().isOnceLogin()) {
                    mPermissionData = permissionData;
                } else {
                    DiskCacheUtils.get().remove(PERMISSION_CACHE_KEY);
                }
            }
        }
    }

    /**
     * 获取权限数据
     */
    private Single<PermissionData> getPermissionDataSingle(Activity activity, LifecycleOwner owner) {
        // The whole decision runs under `LOCK`, so `mPermissionData` cannot change between the
        // null check and `Single.just`.
        synchronized (LOCK) {
            final PermissionLoadingController permissionLoading;
            final Single<PermissionData> single;
            // The dialog is shown when the `Single` is built, not on subscribe, so callers must
            // subscribe right away; it is hidden on the main thread after success or error.
            if (mPermissionData == null) {
                if (activity == null) {
                    permissionLoading = null;
                } else {
                    permissionLoading = new PermissionLoadingController(activity, owner);
                }
                if (permissionLoading != null) {
                    permissionLoading.showLoading();
                }
                single = requestNewPermissionState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(new Consumer<PermissionData>() {
                            @Override
                            public void accept(PermissionData permissionData) throws Exception {
                                if (permissionLoading != null) {
                                    permissionLoading.hideLoading();
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (permissionLoading != null) {
                                    permissionLoading.hideLoading();
                                }
                            }
                        });
            } else {
                // With data cached, the current snapshot is returned at once and a refresh may run
                // in the background, so the callback can see flags older than the refresh result.
                updatePermissionList();
                single = Single.just(mPermissionData);

            }
            return single;
        }
    }

    /**
     * Errors go to `onFailed` with the message from `ExceptionHandler`; otherwise the code is
     * mapped to a callback, with unknown codes treated like `STATE_ACTIVE`.
     */
    private void invokeCallback(
            OnOpenDoorPermissionCallback callback,
            int permissionState,
            Throwable throwable) {
        if (callback != null) {
            if (throwable != null) {
                callback.onFailed(ExceptionHandler.handleErrorMessage(throwable).getMessage());
            } else {
                if (permissionState == STATE_UNSUPPORT) {
                    callback.onNoPermission();
                } else if (permissionState == STATE_INACTIVE) {
                    callback.onNeedFaceActive();
                } else if (permissionState == STATE_ACTIVE) {
                    callback.onProcess();
                } else {
                    callback.onProcess();
                }
            }
        }
    }

    /**
     * 加载提示显示控制
     */
    private static class PermissionLoadingController implements LifecycleObserver {

        /**
         * Cleared on destroy, so a late `showLoading` creates no dialog and the activity is no
         * longer referenced.
         */
        private Activity mActivity;
        private LoadingDialog mLoadingDialog;

        /**
         * Follows the given owner first, else the activity if it is a `LifecycleOwner`; with
         * neither, nothing dismisses the dialog on destroy.
         */
        PermissionLoadingController(Activity activity, LifecycleOwner lifecycleOwner) {
            this.mActivity = activity;
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().addObserver(this);
            } else if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(this);
            }
        }

        public void showLoading() {
            // Shows a non-cancellable dialog only while the activity is alive, so the user waits
            // until the fetch ends.
            if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                mLoadingDialog = new LoadingDialog(mActivity);
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.show();
            }
        }

        /**
         * Safe to call repeatedly: after the first dismissal the field is null and later calls do
         * nothing.
         */
        public void hideLoading() {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }

        /**
         * Dismissing on destroy prevents a dialog outliving its window when the fetch finishes
         * late.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            this.mActivity = null;
            hideLoading();
        }

    }

    /**
     * Refreshes on every resume of the registered owner, subject to the gating in
     * `updatePermissionList`.
     */
    private class UpdateLifecycle implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            updatePermissionList();
        }

    }

    /**
     * Full reset: cancels fetches, clears both memory and disk data, and flags a refresh, unlike
     * `markNeedsUpdate(true)`, which keeps the disk copy.
     */
    void clearCache() {
        synchronized (LOCK) {
            mCompositeDisposable.clear();
            mPermissionData = null;
            isNeedUpdate = true;
            updateOnBackground = false;
            DiskCacheUtils.get().remove(PERMISSION_CACHE_KEY);
        }
    }

}
