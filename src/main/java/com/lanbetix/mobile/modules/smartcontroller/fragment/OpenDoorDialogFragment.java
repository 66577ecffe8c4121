/*
 * Shows a dialog that asks the server to open a door and, while it waits, falls back to a
 * Bluetooth broadcast and an on-screen TOTP pin. openDoor stores the room, department and key,
 * sets the loading flag and shows the dialog. onViewCreated then draws whatever result the bit
 * flags in state already record and starts internalOpenDoor. internalOpenDoor subscribes to the
 * remote request with a 15 second timeout and starts a 2 second Bluetooth timer and a 5 second
 * TOTP timer. Success cancels those timers and schedules a dismiss, while failure shows the error
 * and starts Bluetooth and TOTP at once. onDestroyView disposes the request, the timers and the
 * pin countdown.
 */
package com.lanbetix.mobile.modules.smartcontroller.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.permissionx.guolindev.PermissionX;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.component.CheckPermissionUtils;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.utils.BshBluetoothUtil;
import com.lanbetix.mobile.utils.EmptyClickAndLongClick;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.dialog.BaseDialogFragment;
import com.lanbetix.mobile.widget.drawable.AnimatedRotateDrawable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class OpenDoorDialogFragment extends BaseDialogFragment {

    /**
     * timeout2 and timeout5 are the Bluetooth and TOTP fallback timers. timerDismiss holds the
     * single pending auto-dismiss and is cleared only in onDestroyView, so at most one dismiss is
     * scheduled per view.
     */
    Disposable timerDismiss, timeout5, timeout2, timeout3;
    TextView mOpenTv;
    ProgressBar mProgressBar;
    /**
     * Kept because onError can run while mOpenTv is still null, so a view created later can show
     * the same text.
     */
    String msg;
    DoorKeyModel mDoorKeyModel;
    String roomId;
    String depId;
    Disposable openDoorDisposable;
    ViewStub mTotpStub;
    View mTotpView;
    /**
     * Holds the five digit boxes of the pin view; pin characters past the fifth have no box.
     */
    TextView[] mTvTotps;
    CountDownTimer mCountDownTimer;
    FrameLayout mFlAd;
    boolean isDoorSupportBle;

    /**
     * Each flag is a separate bit that is OR'd into state and never cleared. For example, loading
     * then failure gives 1|4 = 5, and 5 & 4 == 4 selects the failure branch.
     */
    private static final byte STATE_LOADING = 1;
    private static final byte STATE_SUCCESS = 2;
    private static final byte STATE_FAILURE = 4;
    private static final byte STATE_BLE = 8;
    private static final byte STATE_TOTP = 16;
    byte state;
    boolean bNextAdIsQB;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sml_dialog_open_door, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        setCancelable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.setOnClickListener(itemView -> dismiss());
        // The content area swallows clicks so taps inside it do not reach the root listener, which
        // dismisses the dialog.
        view.findViewById(R.id.content_container).setOnClickListener(new EmptyClickAndLongClick());// 不传递背景
        getDialog().setCanceledOnTouchOutside(true);
        mOpenTv = view.findViewById(R.id.tv_open);
        mTotpStub = view.findViewById(R.id.vs_totp);
        mFlAd = view.findViewById(R.id.fl_key_ad);

        // state may already hold a result from an earlier run of internalOpenDoor, such as the
        // direct call made when show failed, so the view shows that result instead of a spinner.
        byte sta = this.state;
        if ((sta & STATE_SUCCESS) == STATE_SUCCESS) {
            if (mOpenTv != null) {
                mOpenTv.setText(R.string.open_door_success);
                mOpenTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sml_open_success, 0, 0, 0);
            }
            postToDismissTimer();
        } else if ((sta & STATE_FAILURE) == STATE_FAILURE) {
            // msg holds the error text that onError stored.
            mOpenTv.setText(msg);
            mOpenTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sml_open_error, 0, 0, 0);
        } else {
            // While loading, the icon is a rotating drawable that advances every 70 ms around its
            // own centre.
            Drawable one = view.getResources().getDrawable(R.mipmap.sml_open_loading);
            AnimatedRotateDrawable animatedRotateDrawable = new AnimatedRotateDrawable();
            animatedRotateDrawable.setDrawable(one);
            animatedRotateDrawable.setFramesDuration(70);
            animatedRotateDrawable.setPivot(0.5f, 0.5f);
            mOpenTv.setCompoundDrawablesWithIntrinsicBounds(animatedRotateDrawable, null, null, null);
            animatedRotateDrawable.start();
        }
        mFlAd.setBackground(getResources().getDrawable(R.mipmap.ad_default_2));
        // TOTP may have been triggered while mTotpStub was still null, so it is shown here with
        // auto-dismiss enabled.
        if ((this.state & STATE_TOTP) == STATE_TOTP) {
            showTotpView(mDoorKeyModel, true);
        }

        // Every view creation starts a new request and new timers, replacing the references held
        // in timeout2 and timeout5.
        internalOpenDoor(roomId, mDoorKeyModel);
    }

    /**
     * Arguments are stored before show because onViewCreated reads them. If show throws, the
     * request still runs without a view, and the null checks on mOpenTv cover that case.
     */
    public void openDoor(FragmentManager manager, String depId, String roomId, DoorKeyModel keyModel, boolean isDoorSupportBle) {
        this.roomId = roomId;
        this.depId = depId;
        mDoorKeyModel = keyModel;
        this.isDoorSupportBle = isDoorSupportBle;
        state |= STATE_LOADING;
        try {
            show(manager, "openDoor");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            internalOpenDoor(roomId, keyModel);
        }
    }

    /**
     * Returns false in every path; the result only comes through the observer callbacks and the
     * timers.
     */
    private boolean internalOpenDoor(String roomId, DoorKeyModel keyModel) {
        if (keyModel != null) {
            // If no item arrives within 15 s, the stream switches to an error carrying the timeout
            // text, so a timeout follows the same onError path as any other failure.
            Observable<String> timeout = JalnelixOpenDoorBusiness.appOpenDoorWithAdOrderId(roomId, keyModel.doorId, null)
                    .timeout(15, TimeUnit.SECONDS, Observable.error(new Exception(BaseApplication.getApplication().getString(R.string.common_error_request_timeout))));
            timeout.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Stored so onDestroyView can cancel a request that is still in flight.
                    openDoorDisposable = d;
                }

                @Override
                public void onNext(String s) {
                    // Recorded in state so that a view created afterwards also shows success.
                    state |= STATE_SUCCESS;
                    if (mOpenTv != null) {
                        mOpenTv.setText(R.string.open_door_success);
                        mOpenTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sml_open_success, 0, 0, 0);
                    }
                    cancelTimeoutTimer();
                    postToDismissTimer();
                }

                @Override
                public void onError(Throwable e) {
                    openDoorDisposable = null;
                    state |= STATE_FAILURE;
                    // If the handled message equals the network error text, it is shown as is. Any
                    // other message gets the failure prefix and a full-width colon, for example
                    // "<failure>：<timeout text>".
                    String message = ExceptionHandler.handleErrorMessage(e).getMessage();
                    Context application = BaseApplication.getApplication();
                    String error = application.getString(R.string.common_error_network_error);
                    if (!error.equals(message)) {
                        error = application.getString(R.string.open_door_failure) + "：" + message;
                    }
                    msg = error;
                    if (mOpenTv != null) {
                        mOpenTv.setText(error);
                        mOpenTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sml_open_error, 0, 0, 0);
                    }

                    // On failure, Bluetooth and TOTP start at once without waiting for the timers.
                    // Bluetooth starts here only if its timer has not run yet, and that timer is
                    // stopped. The TOTP flag stops its timer from running it again.
                    if (timeout2 != null && !timeout2.isDisposed()) {
                        timeout2.dispose();
                        sendBle();
                    }
                    showTotp(true);
                }

                @Override
                public void onComplete() {
                    openDoorDisposable = null;
                }
            });

        }
        // These timers start even when keyModel is null. Success or onDestroyView cancels them,
        // and failure cancels the Bluetooth timer.
        timeout2 = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        sendBle();
                    }
                });
        timeout5 = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showTotp(false);
                    }
                });
        return false;
    }


    /**
     * Only the first call schedules a dismiss, and later calls never extend it, so a success at 3
     * s followed by another request still closes 15 s after the first. The dismiss allows state
     * loss and its errors are caught.
     */
    void postToDismissTimer(long defaultTimeS) {
        if (timerDismiss == null) {
            timerDismiss = Observable.timer(defaultTimeS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            try {
                                dismissAllowingStateLoss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Uses the default delay of 15 seconds.
     */
    void postToDismissTimer() {
        postToDismissTimer(15);
    }

    /**
     * STATE_BLE is set before the checks, so an unsupported phone or door is not retried.
     * Broadcasting needs the service permission, Bluetooth enabled, phone support and door
     * support, and it uses depId parsed as an int.
     */
    void real_sendBle() {
        if ((state & STATE_BLE) == 0) {
            state |= STATE_BLE;
            boolean supportOpenDoor = ARouter.getInstance().navigation(DoorPermissionService.class).isCanUseBleOpenDoor() && BshBluetoothUtil.isEnableBle() && BshBluetoothUtil.isSupportBleOpenDoor() && isDoorSupportBle;
            if (supportOpenDoor) {// 手机蓝牙是否打开且支持蓝牙开门
                JalnelixSDKBusiness.getInstance().startBleBroadcast(TextUtil.asInt(depId));
            }
        }
    }

    /**
     * Without permission, an explanation dialog is shown first and the system request is made only
     * from its confirm callback. With permission, it broadcasts directly.
     */
    private void sendBle() {
        boolean bluetoothPermission = CheckPermissionUtils.isGetBluetootPermission(getContext());
        if (!bluetoothPermission) {
            PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog();
            permissionCheckDialog.checkBluetoothPermissionV2(getContext(), new PermissionCheckDialog.OnDialogClickListener() {
                @Override
                public void onSureClick() {
                    requestPermissions();
                }
            });
        } else {
            real_sendBle();
        }
    }

    private void requestPermissions() {
        // The request is bound to this fragment. A denial shows a toast and leaves STATE_BLE
        // clear, because only real_sendBle sets that bit.
        PermissionX.init(this).permissions(CheckPermissionUtils.bluetoothPermissions)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        real_sendBle();
                    } else {
                        Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The first call sets the flag and shows the pin if the stub exists; otherwise onViewCreated
     * shows it later. A later call with autoDismiss only schedules a close when no pin view
     * exists, for example the 5 s timer ran with no usable token and then the request failed.
     */
    void showTotp(boolean autoDismiss) {
        if ((state & STATE_TOTP) == 0) {
            state |= STATE_TOTP;
            if (mTotpStub != null) {
                showTotpView(mDoorKeyModel, autoDismiss);
            }
        } else if (autoDismiss) {
            if (mTotpView == null) {// 如果totp还没显示，则关闭
                postToDismissTimer();
            }
        }
    }

    void showTotpView(DoorKeyModel keyModel, boolean autoDismiss) {
        // A pin needs the TOTP service permission, a key, a non-empty token and isSupportToken
        // equal to "1". Otherwise nothing is inflated and, with autoDismiss, the dialog closes
        // after 15 s.
        boolean canUseTotpOpenDoor = ARouter.getInstance().navigation(DoorPermissionService.class).isCanUseTotpOpenDoor();
        if (!canUseTotpOpenDoor || keyModel == null || TextUtils.isEmpty(keyModel.totpToken) || !"1".equals(keyModel.isSupportToken)) {
            if (autoDismiss) {
                postToDismissTimer();
            }
            return;
        }

        // The stub is inflated once per view and the result is cached. If inflation throws, the
        // method returns without showing a pin.
        if (mTotpView == null) {
            View inflate;
            try {
                inflate = mTotpStub.inflate();
            } catch (Exception e) {
                return;
            }
            mTotpView = inflate;
            mProgressBar = inflate.findViewById(R.id.pb_totp);
            mTvTotps = new TextView[5];
            mTvTotps[0] = inflate.findViewById(R.id.tv_totp_1);
            mTvTotps[1] = inflate.findViewById(R.id.tv_totp_2);
            mTvTotps[2] = inflate.findViewById(R.id.tv_totp_3);
            mTvTotps[3] = inflate.findViewById(R.id.tv_totp_4);
            mTvTotps[4] = inflate.findViewById(R.id.tv_totp_5);
        }
        // Pin length and expiry are parsed from the key model's string fields.
        String pin = JalnelixSDKBusiness.getInstance().getApi().createTotpPin(keyModel.totpToken, TextUtil.asInt(keyModel.totpPinLength), TextUtil.asInt(keyModel.totpExpiresTime));
        if (!TextUtils.isEmpty(pin)) {
            // For example, pin "1234" fills the first four boxes with one digit each and hides the
            // fifth. Hidden boxes are not made visible again on later refreshes.
            for (int i = 0; i < mTvTotps.length; i++) {
                TextView textView = mTvTotps[i];
                if (i < pin.length()) {
                    textView.setText(pin.substring(i, i + 1));
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            // The check result is used as the seconds left for this pin; the bar maximum clamps a
            // negative value to 0, and the countdown ticks once per second for that many seconds.
            int progress = JalnelixSDKBusiness.getInstance().getApi().checkTotpPin(keyModel.totpToken);
            mProgressBar.setMax(Math.max(progress, 0));
            mProgressBar.setProgress(0);
            mCountDownTimer = new CountDownTimer(progress * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The bar shows elapsed seconds: with progress 30 and 27500 ms left, 27500 /
                    // 1000 = 27, so the bar is set to 30 - 27 = 3.
                    int surplusTime = (int) (millisUntilFinished / 1000);
                    mProgressBar.setProgress(Math.max(progress - surplusTime, 0));
                    LogUtils.e("onTick:" + "max[%d] progress[%d]" + progress);
                }

                @Override
                public void onFinish() {
                    mProgressBar.setProgress(progress);
                    // When the countdown ends, a new pin is made and the countdown restarts. This
                    // repeats until the view is destroyed, unless the pin had no time left.
                    if (progress > 0) {
                        showTotpView(mDoorKeyModel, false);
                    }
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * Disposes only the fallback timers; the pending dismiss in timerDismiss keeps running.
     */
    void cancelTimeoutTimer() {
        if (timeout5 != null && !timeout5.isDisposed()) {
            timeout5.dispose();
        }
        if (timeout2 != null && !timeout2.isDisposed()) {
            timeout2.dispose();
        }
        if (timeout3 != null && !timeout3.isDisposed()) {
            timeout3.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timerDismiss and mTotpView are nulled so that a recreated view can schedule its own
        // dismiss and inflate its own stub.
        RxUtils.dispose(openDoorDisposable);
        cancelTimeoutTimer();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        RxUtils.dispose(timerDismiss);
        timerDismiss = null;
        mTotpView = null;
    }
}
