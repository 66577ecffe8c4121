/*
 * Runs the home screen's door-key area: it binds views from the fragment's root view and shows one
 * of three panels (a self-auth prompt, an empty-key placeholder or a paged key list), then handles
 * tap-to-open. A key tap passes a permission check, then updateAction steps a small state machine,
 * LOADING to SUCCESS to NONE or LOADING to FAILURE to TOTP to NONE, swapping the shown panel for a
 * status view and, where allowed, a one-time PIN panel with a countdown. A Bluetooth state
 * receiver and refreshBleTips keep the "turn on Bluetooth" hint and the desktop widget in step
 * with the adapter state. Rx work goes into a shared CompositeDisposable that cancelAllAction
 * disposes and replaces, and the fragment's ON_DESTROY event tears it all down.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.opendoorpermission.DoorPermissionBusiness;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.deskwidget.BshWidget;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.home.adapter.KeyListAdapter;
import com.lanbetix.mobile.modules.home.widget.PagerSnapHelper;
import com.lanbetix.mobile.modules.main.widget.PagerLinearSnapHelper;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.BshBluetoothUtil;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.drawable.AnimatedRotateDrawable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 首页点击开门逻辑
 */
public class KeyPackageHelper implements DataAdapter.OnItemClickListener<DoorKeyModel>, LifecycleObserver {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The three ViewStubs are inflated lazily, at most once each; after inflation the stub field
     * is set to null (except the TOTP stub) and the inflated view field is what later code checks.
     */
    @BindView(R.id.vs_no_auth)
    ViewStub mVSNoAuthView;
    @BindView(R.id.vs_no_door)
    ViewStub mVSEmptyKeyView;
    @BindView(R.id.vs_totp)
    ViewStub mVSTotpView;
    /**
     * Not bound by ButterKnife: assigned only when the TOTP panel is first inflated in
     * showTotpView, so it is null until then.
     */
    ProgressBar mProgressBar;
    @BindView(R.id.tv_ble_tips)
    TextView mTvBleTips;
    @BindView(R.id.fl_top_ad_container)
    FrameLayout mFlAd;
    @BindView(R.id.fl_top_ad_banner_container)
    FrameLayout mFlTopAdBannerContainer;
    @BindView(R.id.ll_open_door_state)
    View mOpenDoorView;
    /**
     * Five digit slots of the TOTP panel, filled in showTotpView; PIN characters beyond the fifth
     * have no slot.
     */
    TextView[] mTvTotps;
    private HomeFragment mHomeFragment;
    private KeyListAdapter mKeyListAdapter;
    private RoomService mRoomService;
    private DoorService mDoorService;

    private View mNoAuthView;
    private View mEmptyKeyView;
    /**
     * Whichever panel updateKeys last chose; updateAction hides it while the status view is up and
     * makes it visible again on ACTION_NONE.
     */
    private View mCurrentShowView;

    /**
     * The values are ordered and compared numerically: anything above ACTION_LOADING counts as a
     * result state in reset and in the guard inside updateAction, so reordering them changes those
     * checks.
     */
    public static final byte ACTION_NONE = 0;
    public static final byte ACTION_LOADING = 1;
    public static final byte ACTION_SUCCESS = 2;
    public static final byte ACTION_FAILURE = 3;
    public static final byte ACTION_TOTP = 4;

    private byte currentAction = ACTION_NONE;
    private View mTotpView;

    /**
     * 刷新钥匙列表, 为 true 时滚动到第一个
     */
    public SingleLiveData<Boolean> mRenderLiveData = new SingleLiveData<>();

    /**
     * Views must be bound before anything below touches mRecyclerView; the layout's RecyclerView
     * must already carry a LinearLayoutManager, and the host activity must be a BaseActivity, or
     * the casts in the adapter setup throw.
     */
    public KeyPackageHelper(HomeFragment homeFragment) {
        mHomeFragment = homeFragment;
        ButterKnife.bind(this, homeFragment.getView());
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
        mDoorService = ARouter.getInstance().navigation(DoorService.class);
        // Posting true to mRenderLiveData reloads the keys and scrolls to the first one; the
        // fragment is the lifecycle owner, so events are delivered only while it is active.
        mRenderLiveData.observe(mHomeFragment, this::renderKyeListEvent);
        // 由HomeFragment的life来管理
        mHomeFragment.getLifecycle().addObserver(this);

        mKeyListAdapter = new KeyListAdapter((BaseActivity) mHomeFragment.getActivity(), mRecyclerView, (LinearLayoutManager) mRecyclerView.getLayoutManager(), 4);
        mRecyclerView.setAdapter(mKeyListAdapter);
        final PagerSnapHelper rvPagerSnapHelper = new PagerSnapHelper(mRecyclerView);
        rvPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        // The page-change callback is intentionally a no-op; paging itself is done by the snap
        // helper.
        rvPagerSnapHelper.setOnPageChangeListener(new PagerLinearSnapHelper.OnPageChangeListener() {
            @Override
            public void onChange(int i) {
            }
        });
        mKeyListAdapter.setOnItemClickListener(this);
        mRecyclerView.addItemDecoration(new KeyItemDecoration());

        // The receiver is only created and registered when the device supports Bluetooth door
        // opening; onDestroy relies on the null field to skip unregistering otherwise.
        if (BshBluetoothUtil.isSupportBleOpenDoor()) {
            mStatusReceive = new BluetoothReceiver();
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getContext().registerReceiver(mStatusReceive, filter);
            refreshBleTips();
        }
    }

    /**
     * 不广播
     */
    public void refreshBleTips() {
        refreshBleTips(false);
    }

    /**
     * 首页蓝牙开关
     *
     * @param isNeedStartBroadcast 蓝牙已开启时是否重新开始广播
     * <p>
     * ● showStatus
     * ○ 1：没开启蓝牙,显示蓝牙按钮
     * ○ 0：已开启或不支持蓝牙开门,隐藏蓝牙按钮
     */
    public void refreshBleTips(final boolean isNeedStartBroadcast) {

        // Guards against being called before the views are bound.
        if (mTvBleTips == null) {
            return;
        }

        final int showStatus;
        final boolean isSupportBleOpenDoor = ARouter.getInstance()
                .navigation(DoorPermissionService.class).isCanUseBleOpenDoor();
        final DoorKeyList doorKeyList = mDoorService.getDoorKeyList(mRoomService.getRoomId());
        // The hint is considered only when all four hold: the permission service allows BLE
        // opening, the device supports it, the current room has a key list and that list enables
        // BLE.
        if (isSupportBleOpenDoor && BshBluetoothUtil.isSupportBleOpenDoor()
                && doorKeyList != null && doorKeyList.isEnableBle()) {
            // showStatus 1 means BLE opening is possible but Bluetooth is off, so the hint is
            // needed; every other path yields 0.
            if (!BshBluetoothUtil.isEnableBle()) {
                showStatus = 1;
            } else {
                showStatus = 0;
                if (isNeedStartBroadcast) {
                    // 升级蓝牙,重新广播下
                    JalnelixSDKBusiness.getInstance().startBleBroadcast(TextUtil.asInt(mRoomService.getRoom().depId));
                }
            }

        } else {
            showStatus = 0;
        }
        // The hint is shown only while the key list itself is visible, so it never appears over
        // the self-auth, empty or status panels.
        mTvBleTips.setVisibility(showStatus != 0 && mRecyclerView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        // Maps showStatus to the widget code noted on lastBleState (1 show, 2 hide); because
        // lastBleState starts at 0, the first call always posts a widget update, and later calls
        // post only on a change, e.g. Bluetooth turned off flips 2 to 1 and posts once.
        int bleWidgetStatus = showStatus == 0 ? 2 : 1;
        if (lastBleState != bleWidgetStatus && getContext() != null) {
            lastBleState = bleWidgetStatus;
            // 蓝牙状态变化时刷新桌面Widget
            BshWidget.postUpdateWidget(getContext());
        }
    }

    /**
     * 开门列表
     */
    private void updateKeys() {

        // An unauthenticated room shows only the self-auth prompt and cancels any open flow
        // through updateAction(ACTION_NONE).
        if (!mRoomService.isAuthRoom()) {
            if (mNoAuthView == null) {
                // A ViewStub can be inflated only once, so the stub is dropped and the inflated
                // view reused on later calls.
                mNoAuthView = mVSNoAuthView.inflate();
                mVSNoAuthView = null;
                mNoAuthView.findViewById(R.id.btn_goto_selfauth).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/selfauth/selfauthauthact").navigation();
                    }
                });
            }
            mCurrentShowView = mNoAuthView;
            updateAction(ACTION_NONE);
            setViewVisible(mNoAuthView, View.VISIBLE);
            setViewVisible(mEmptyKeyView, View.GONE);
            setViewVisible(mRecyclerView, View.GONE);
            setViewVisible(mTotpView, View.GONE);
            refreshBleTips();
            return;
        }
        JalneLixRoom jalneLixRoom = mRoomService.getRoom();
        // With no room, the method returns and leaves all panel visibility as it was.
        if (jalneLixRoom == null) return;
        DoorKeyList doorKeyList = mDoorService.getDoorKeyList(jalneLixRoom.roomId);
        if (doorKeyList == null || ListUtil.isEmpty(doorKeyList.keyList)) {
            // Clearing the adapter keeps stale keys from a previous room from reappearing when the
            // list is shown again.
            mKeyListAdapter.setData(null);
            if (mEmptyKeyView == null) {
                mEmptyKeyView = mVSEmptyKeyView.inflate();
                mVSEmptyKeyView = null;
            }
            mCurrentShowView = mEmptyKeyView;
            updateAction(ACTION_NONE);
            setViewVisible(mNoAuthView, View.GONE);
            setViewVisible(mEmptyKeyView, View.VISIBLE);
            setViewVisible(mRecyclerView, View.GONE);
            setViewVisible(mTotpView, View.GONE);
            refreshBleTips();
            return;
        }
        mCurrentShowView = mRecyclerView;
        setViewVisible(mNoAuthView, View.GONE);
        setViewVisible(mEmptyKeyView, View.GONE);
        // While an open attempt is on screen, visibility is left alone; the later return to
        // ACTION_NONE restores mCurrentShowView, which now points at the list.
        if (currentAction == ACTION_NONE) {
            setViewVisible(mTotpView, View.GONE);
            setViewVisible(mRecyclerView, View.VISIBLE);
            setViewVisible(mOpenDoorView, View.GONE);
        }
        mKeyListAdapter.setData(doorKeyList.keyList);
        refreshBleTips();
    }

    /**
     * 重置开门状态并隐藏弹窗
     */
    public void reset() {
        // Only result states (success, failure, TOTP) are cleared; a request still loading keeps
        // running, and the key popup is hidden in either case.
        if(currentAction > ACTION_LOADING){
            updateAction(ACTION_NONE);
        }
        mKeyListAdapter.hidePopup();
    }

    public Context getContext() {
        return mHomeFragment != null ? mHomeFragment.getActivity() : null;
    }

    private void setViewVisible(View view, int visible) {
        if (view != null) view.setVisibility(visible);
    }


    /**
     * Reloads the panels, and on a true event also jumps back to the first key, but only if the
     * list ended up visible.
     */
    private void renderKyeListEvent(boolean isKeyListSwitch) {
        updateKeys();
        if (isKeyListSwitch && mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @OnClick(R.id.tv_ble_tips)
    void onClickBleOpen(final View v) {
        // When Bluetooth is off, a permission dialog is shown first and the enable request is sent
        // only if confirmed; when it is already on, the enable request is sent directly; both use
        // request code 202.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) { // 判断蓝牙是否开启
            new PermissionCheckDialog().checkBluetoothPermission(v.getContext(), new PermissionCheckDialog.OnDialogClickListener() {
                @Override
                public void onSureClick() {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    mHomeFragment.startActivityForResult(enableBtIntent, 202);
                }
            });
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mHomeFragment.startActivityForResult(enableBtIntent, 202);
        }
    }


    /**
     * Collects every open-door subscription and delayed step; a disposed CompositeDisposable
     * disposes anything added later, which is why cancelAllAction replaces it with a new one.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, DoorKeyModel doorKeyModel, int position) {
        final DoorKeyModel doorKey = doorKeyModel;
        // The open flow starts only after the app-open permission check passes; a cancel reports
        // ACTION_FAILURE, which the guard in updateAction ignores when no attempt is in progress.
        new DoorPermissionBusiness().checkAppOpenDoorPermission(mHomeFragment.getActivity(), mHomeFragment, mRoomService.getRoomId(), new DoorPermissionBusiness.OnPermissionProcessListener() {
            @Override
            public void onProcess() {
                startAppOpenDoor(doorKey);
            }

            @Override
            public void onCancelAction() {
                updateAction(ACTION_FAILURE);
            }
        });
    }

    CountDownTimer mCountDownTimer;

    /**
     * Key of the attempt in progress, read by the TOTP step after a failure and cleared by
     * cancelAllAction.
     */
    private DoorKeyModel mOpenDoorKey;

    /**
     * 首页手动开门
     *
     * @param doorKey 要开的门
     */
    private void startAppOpenDoor(final DoorKeyModel doorKey) {
        // Switching to ACTION_LOADING first shows the spinner and hides the current panel before
        // the request goes out.
        updateAction(ACTION_LOADING);
        mOpenDoorKey = doorKey;
        // 为统计接口提供广告数据,首页暂无,都是空
        // openDoor 未能及时返回，增加超时播报时间
        JalnelixOpenDoorBusiness
                .appOpenDoorWithAdOrderId(mRoomService.getRoomId(), doorKey.doorId, "0")
                .timeout(15, TimeUnit.SECONDS, Observable.error(new Exception(getContext().getString(R.string.common_error_request_timeout))))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mCompositeDisposable.add(disposable);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        TopHintManager.showLong(mHomeFragment.getActivity(), R.string.open_door_success);
                        updateAction(ACTION_SUCCESS);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is converted to a BshCustomException so a readable message
                        // can be shown before switching to the failure state.
                        BshCustomException exception = ExceptionHandler.handleErrorMessage(throwable);
                        TopHintManager.showErrorShort(mHomeFragment.getActivity(), exception.getMessage());
                        updateAction(ACTION_FAILURE);
                    }
                });

        final DoorKeyList doorKeyList = mDoorService.getDoorKeyList(mRoomService.getRoomId());
        final boolean isSupportBleOpenDoor = ARouter
                .getInstance().navigation(DoorPermissionService.class).isCanUseBleOpenDoor();


        // 蓝牙开门广播失效, 重新广播
        if (isSupportBleOpenDoor && BshBluetoothUtil.isEnableBle() && BshBluetoothUtil.isSupportBleOpenDoor()
                && doorKeyList != null && doorKeyList.isEnableBle()) {
            disposable(mBleDisposable);
            mBleDisposable = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            JalnelixSDKBusiness.getInstance().startBleBroadcast(TextUtil.asInt(mRoomService.getDepId()));
                        }
                    });
            mCompositeDisposable.add(mBleDisposable);
        }

    }

    /**
     * Drives the open-door state machine; every call stops the spinner unless loading and cancels
     * a pending BLE rebroadcast before the guards below, even when the state does not change.
     */
    private void updateAction(final byte action) {
        if (mRotateDrawable != null && action != ACTION_LOADING) {
            mRotateDrawable.stop();
        }

        TextView tvState = mOpenDoorView.findViewById(R.id.tv_state);
        ImageView ivState = mOpenDoorView.findViewById(R.id.iv_state);
        disposable(mBleDisposable);
        mBleDisposable = null;
        // Repeating the current state is ignored.
        if (action == currentAction) return;
        // From ACTION_NONE only ACTION_LOADING can follow, so a result or TOTP step arriving after
        // a reset is dropped.
        if (currentAction == ACTION_NONE && action > ACTION_LOADING) return;
        currentAction = action;

        switch (action) {
            // Returning to idle cancels all pending work, hides the status and TOTP views and
            // restores the panel chosen by updateKeys.
            case ACTION_NONE:
                cancelAllAction();
                setViewVisible(mOpenDoorView, View.GONE);
                setViewVisible(mTotpView, View.GONE);
                setViewVisible(mCurrentShowView, View.VISIBLE);
                refreshBleTips();
                break;
            case ACTION_LOADING:
                // The spinner drawable is built once and reused, rotating about its centre with 70
                // ms frames.
                if (mRotateDrawable == null) {
                    Drawable mDrawable = mHomeFragment.getResources().getDrawable(R.mipmap.home_open_door_loading);
                    AnimatedRotateDrawable rotateDrawable = new AnimatedRotateDrawable();
                    rotateDrawable.setDrawable(mDrawable);
                    rotateDrawable.setFramesDuration(70);
                    rotateDrawable.setPivot(0.5f, 0.5f);
                    mRotateDrawable = rotateDrawable;
                }
                tvState.setText(R.string.open_door_loading);
                ivState.setImageDrawable(mRotateDrawable);
                mRotateDrawable.start();
                setViewVisible(mCurrentShowView, View.GONE);
                setViewVisible(mOpenDoorView, View.VISIBLE);
                refreshBleTips();
                break;
            case ACTION_SUCCESS:
                tvState.setText(R.string.open_door_success);
                ivState.setImageResource(R.mipmap.home_open_door_success);
                // Success stays on screen for one second, then returns to idle on the main thread;
                // the delay is in the composite so a reset cancels it.
                Disposable disposable = Observable.just(ACTION_NONE).delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Byte>() {
                    @Override
                    public void accept(Byte aByte) throws Exception {
                        updateAction(ACTION_NONE);
                    }
                });
                mCompositeDisposable.add(disposable);
                break;
            case ACTION_FAILURE:
                tvState.setText(R.string.open_door_failure);
                ivState.setImageResource(R.mipmap.home_open_door_failure);
                // Failure stays for one second, then moves to the TOTP step.
                disposable = Observable.just(ACTION_TOTP).delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(this::updateAction);
                mCompositeDisposable.add(disposable);
                break;
            case ACTION_TOTP:
                setViewVisible(mOpenDoorView, View.GONE);
                // The PIN panel appears only if the fragment reports open and showTotpView
                // succeeds; otherwise this recursive call to ACTION_NONE passes the guards because
                // the current state is already TOTP.
                if (mHomeFragment.isOpenState() && showTotpView(mOpenDoorKey)) {
                    setViewVisible(mTotpView, View.VISIBLE);
                } else {
                    updateAction(ACTION_NONE);
                }
                break;
        }
    }

    public void disposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * True also when the fragment or its activity is gone, so callers can treat a detached helper
     * as finishing.
     */
    public boolean isFinishing() {
        return mHomeFragment == null || mHomeFragment.getActivity() == null || mHomeFragment.getActivity().isFinishing();
    }

    /**
     * Requires a key with a non-empty totpToken and isSupportToken "1"; a missing permission
     * service does not block, only one that explicitly disallows TOTP opening.
     */
    private boolean showTotpView(DoorKeyModel doorKey) {
        if (doorKey == null || TextUtils.isEmpty(doorKey.totpToken) || !"1".equals(doorKey.isSupportToken)) {
            return false;
        }
        DoorPermissionService doorPermissionService = ARouter.getInstance().navigation(DoorPermissionService.class);
        if (doorPermissionService != null && !doorPermissionService.isCanUseTotpOpenDoor()) {
            return false;
        }
        // The panel and its progress bar and digit slots are looked up once; mTotpView being
        // non-null stops a second inflate of the stub.
        if (mTotpView == null) {
            mTotpView = mVSTotpView.inflate();
            mProgressBar = (ProgressBar) mTotpView.findViewById(R.id.pb_totp);
            mTvTotps = new TextView[5];
            mTvTotps[0] = (TextView) mTotpView.findViewById(R.id.tv_totp_1);
            mTvTotps[1] = (TextView) mTotpView.findViewById(R.id.tv_totp_2);
            mTvTotps[2] = (TextView) mTotpView.findViewById(R.id.tv_totp_3);
            mTvTotps[3] = (TextView) mTotpView.findViewById(R.id.tv_totp_4);
            mTvTotps[4] = (TextView) mTotpView.findViewById(R.id.tv_totp_5);
        }
        // Token, PIN length and expiry come from the key, the numeric fields parsed with
        // TextUtil.asInt.
        String pin = JalnelixSDKBusiness.getInstance().getApi().createTotpPin(doorKey.totpToken, TextUtil.asInt(doorKey.totpPinLength), TextUtil.asInt(doorKey.totpExpiresTime));
        // An empty PIN still returns true, so the panel is shown with whatever digits and timer it
        // already had.
        if (TextUtils.isEmpty(pin)) {
            return true;
        }
        // Each character goes into its own slot and unused slots are hidden; a PIN "1234" fills
        // slots 0 to 3 and hides slot 4.
        for (int i = 0; i < mTvTotps.length; i++) {
            TextView textView = mTvTotps[i];
            if (i < pin.length()) {
                textView.setText(pin.substring(i, i + 1));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        // Any earlier countdown is cancelled so two timers never drive the same progress bar.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The returned value is treated as seconds: for 30 the timer runs 30000 ms with one-second
        // ticks, and with 20 seconds left the bar shows 10 of 30.
        final int progress = JalnelixSDKBusiness.getInstance().getApi().checkTotpPin(doorKey.totpToken);
        mProgressBar.setMax(Math.max(progress, 0));
        mProgressBar.setProgress(0);
        mCountDownTimer = new CountDownTimer(progress * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int current = (int) (millisUntilFinished / 1000);
                mProgressBar.setProgress(Math.max(progress - current, 0));
            }

            @Override
            public void onFinish() {
                mProgressBar.setProgress(progress);
                updateAction(ACTION_NONE);
            }
        };
        mCountDownTimer.start();
        return true;
    }

    /**
     * Disposes all pending Rx work, stops the PIN countdown and forgets the open key, then
     * installs a fresh composite so later subscriptions are not disposed on add.
     */
    private void cancelAllAction() {
        disposable(mCompositeDisposable);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mOpenDoorKey = null;
        mCompositeDisposable = new CompositeDisposable();
    }

    private AnimatedRotateDrawable mRotateDrawable;
    private BluetoothReceiver mStatusReceive;
    /**
     * 0 means no widget state has been posted yet, so the first refreshBleTips always posts.
     */
    private int lastBleState = 0; // 1:显示蓝牙按钮 2:隐藏蓝牙按钮


    /**
     * Only STATE_ON and STATE_OFF refresh the hint; intermediate turning states, and a missing
     * extra that defaults to 0, are ignored.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;

            final String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF: // 蓝牙关闭 10, 主动关闭
                            refreshBleTips();
                            break;
                        case BluetoothAdapter.STATE_ON: // 蓝牙开启 12
                            refreshBleTips();
                            break;
                    }
                    break;
            }
        }

    }

    private Disposable mBleDisposable;


    /**
     * Tied to the fragment's ON_DESTROY: stops pending work and unregisters the Bluetooth receiver
     * if one was registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cancelAllAction();
        if (mStatusReceive != null) {
            getContext().unregisterReceiver(mStatusReceive);
        }
    }

    /**
     * Pads the last item so the final page of a four-per-page list is filled: with 6 keys, 6 % 4
     * is 2, so the last item gets a right offset of two quarter-widths, 540 px on a 1080 px list;
     * with a multiple of 4 no offset is added.
     */
    static class KeyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            if (pos == count - 1) {
                int size = count % 4;
                if (size != 0) {
                    int left = (parent.getWidth() / 4) * (4 - size);
                    outRect.set(0, 0, left, 0);
                }
            }
        }
    }
}
