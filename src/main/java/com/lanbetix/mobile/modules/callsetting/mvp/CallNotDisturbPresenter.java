/*
 * Runs the do-not-disturb screen: it loads the app and phone switches plus the per-room list,
 * loads call-transfer info for the room from setRoomId, and sends changes for all rooms, one room
 * or the transfer number. Each request uses the SDK's Rx API and reports to mRootView. Two flags
 * keep the last switch values the server confirmed, so a toggle can resend the other switch as it
 * was and a failed toggle can redraw its button. setRoomId must come before the transfer and
 * unbind requests, which read mRoomId.
 */
package com.lanbetix.mobile.modules.callsetting.mvp;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.DisturbInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.callsetting.CallSettingConstant;
import com.lanbetix.mobile.modules.callsetting.interfaces.CallNotDisturbContact;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.mvp.EmptyModel;
import com.lanbetix.mobile.services.door.MemoryCacheService;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CallNotDisturbPresenter extends BasePresenter<EmptyModel, CallNotDisturbContact.View>
        implements CallNotDisturbContact.Presenter {

    /**
     * Room list from the last successful state load; renderAppOneKeyUI hands it to the view when
     * app-wide mode is off, and it stays null until requestNotDisturbState succeeds.
     */
    List<DisturbInfo> mInfoList;

    /**
     * Last switch values the server sent back, where only "1" means on; each toggle resends the
     * other one from here.
     */
    boolean isOpenAppOneKey;
    boolean isOpenPhoneOneKey;

    @Override
    public void onStart() {
        super.onStart();
        mMemoryCacheService = ARouter.getInstance().navigation(MemoryCacheService.class);
    }

    private String mRoomId;
    /**
     * Each is set true when its load fails and false when it succeeds; isEmpty needs both true
     * before the full error view is shown.
     */
    private boolean disturbIsEmpty;
    private boolean transformIsEmpty;

    public boolean isUnbinding() {
        return unbinding;
    }

    /**
     * Set while a delete of the transfer number is in flight, so unbindUserPhone sends only one at
     * a time.
     */
    private boolean unbinding;

    MemoryCacheService mMemoryCacheService;

    /**
     * 解绑用户来电转接接口
     */
    public void unbindUserPhone() {
        // Taps that arrive while a delete is still pending return here without a second request.
        if (unbinding) {
            return;
        }
        unbinding = true;
        mRootView.showLoading(true);
        addDispose(JalnelixSDKBusiness.getInstance().getRxApi().deleteTransferNumber(mRoomId)
                .subscribe((res) -> {
                    // The guard is cleared on both success and error, so the user can retry after
                    // a failure.
                    postSetUnbindFalse();
                    if (mRootView != null) {
                        mRootView.hideLoading();
                        mRootView.unbindSuccess();
                    }
                }, (e) -> {
                    postSetUnbindFalse();
                    if (mRootView != null) {
                        mRootView.hideLoading();
                        mRootView.showErrorMessage(ExceptionHandler.handleErrorMessage(e).getMessage());
                    }
                }));
    }

    @SuppressLint("CheckResult")
    void postSetUnbindFalse() {
        // The reset is posted to the main thread, so the flag is written there whatever thread the
        // result arrives on.
        AndroidSchedulers.mainThread().scheduleDirect(() -> unbinding = false);
    }

    @Override
    public void setRoomDisturb(DisturbInfo info, final int position, String state) {
        mRootView.showLoading();
        // On success the reply's call and disturb statuses are written into the same DisturbInfo
        // object the list holds, and only that position is redrawn; on error just a message is
        // shown and the item keeps its old values.
        JalnelixSDKBusiness.getInstance().getRxApi().setRoomDisturb(info.getRoomId(), state, state).singleOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (mRootView == null) {
                        return;
                    }
                    mRootView.hideLoading();
                    if (throwable == null) {
                        info.setCallStatus(result.getCallStatus());
                        info.setAppStatus(result.getDisturbStatus());
                        mRootView.renderRoomOne(position);
                        mRootView.showMessage(mRootView.getActivity().getString(R.string.callsetting_disturb_success));
                    } else {
                        mRootView.showErrorMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void requestTransformInfo() {
        JalnelixSDKBusiness.getInstance().getRxApi().getCallTransfer(mRoomId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .singleOrError().subscribe((result, throwable) -> {
            if (throwable == null) {
                transformIsEmpty = false;
                if (mRootView != null) {
                    mRootView.hideAbnormalView();
                    boolean hasPermission;
                    String permission = result.getPermission();
                    // Transfer is allowed only when permission is exactly "1"; the nation code is
                    // passed only when the number type is "1", otherwise null goes to the view.
                    hasPermission = "1".equals(permission);
                    mRootView.renderTransformButton(hasPermission,
                            "1".equals(result.getNumberType()) ? result.getNationCode() : null, result.getTransferNumber());
                }
            } else {
                // The empty flag is set before the view check, so isEmpty stays correct even after
                // the view is gone.
                transformIsEmpty = true;
                if (mRootView == null) {
                    return;
                }
                mRootView.showErrorMessage(throwable.getMessage());
                // The error view appears only if the disturb load failed too; for example, with
                // the disturb list loaded and this call failed, only the message is shown.
                if (isEmpty()) {
                    mRootView.showErrorView();
                }
            }
        });
    }

    @Override
    public void requestNotDisturbState() {
        JalnelixSDKBusiness.getInstance().getRxApi().getDisturbList()
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .singleOrError()
                .onErrorResumeNext(autoHandleSingleError())
                .subscribe((result, throwable) -> {
                    if (throwable == null) {
                        // Only "1" counts as on; "0", null or any other value reads as off.
                        boolean _isOpenAppOneKey = "1".equals(result.getAppStatus());
                        boolean _isOpenPhoneOneKey = "1".equals(result.getCallStatus());
                        disturbIsEmpty = false;
                        isOpenAppOneKey = _isOpenAppOneKey;
                        isOpenPhoneOneKey = _isOpenPhoneOneKey;
                        // The list is stored before renderAppOneKeyUI runs, so its off branch
                        // shows the new rooms rather than the old ones.
                        mInfoList = result.getRoomDisturbList();
                        renderAppOneKeyUI(_isOpenAppOneKey);
                        renderPhoneOneKeyUI(_isOpenPhoneOneKey);
                        mRootView.hideAbnormalView();
                        saveCache();
                    } else {
                        disturbIsEmpty = true;
                        mRootView.showErrorMessage(throwable.getMessage());
                        if (isEmpty()) {
                            mRootView.showErrorView();
                        }
                    }
                });
    }

    @Override
    public void setAppAllDisturb(final boolean open) {
        // The requested app state is sent along with the stored phone state, so the server keeps
        // the phone switch as last confirmed.
        String disturbState = open ? "1" : "0";
        String callState = isOpenPhoneOneKey() ? "1" : "0";
        mRootView.showLoading();
        JalnelixSDKBusiness.getInstance().getRxApi().setAllDisturb(disturbState, callState)
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .singleOrError()
                .subscribe((result, throwable) -> {
                    // Loading is hidden before the branch so the spinner closes on both outcomes.
                    mRootView.hideLoading();
                    if (throwable == null) {
                        // Both flags take the server's reply rather than the requested value, but
                        // only the app button is redrawn here.
                        boolean _isOpenAppOneKey = "1".equals(result.getDisturbStatus());
                        boolean _isOpenPhoneOneKey = "1".equals(result.getCallStatus());
                        isOpenAppOneKey = _isOpenAppOneKey;
                        isOpenPhoneOneKey = _isOpenPhoneOneKey;
                        renderAppOneKeyUI(_isOpenAppOneKey);
                        saveCache();
                    } else {
                        renderAppOneKeyUI(isOpenAppOneKey);
                        mRootView.showErrorMessage(ExceptionHandler.handleErrorMessage(throwable).getMessage());
                    }
                });//操作失败需要重新设置按钮状态
    }

    @Override
    public void setPhoneDisturb(boolean open) {
        // Mirrors setAppAllDisturb: the phone switch takes the requested value while the app
        // switch is resent from the stored flag.
        String disturbState = isOpenAppOneKey() ? "1" : "0";
        String callState = open ? "1" : "0";
        mRootView.showLoading();
        JalnelixSDKBusiness.getInstance().getRxApi().setAllDisturb(disturbState, callState)
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .singleOrError()
                .subscribe((result, throwable) -> {
                    mRootView.hideLoading();
                    if (throwable == null) {
                        boolean _isOpenAppOneKey = "1".equals(result.getDisturbStatus());
                        boolean _isOpenPhoneOneKey = "1".equals(result.getCallStatus());
                        isOpenAppOneKey = _isOpenAppOneKey;
                        isOpenPhoneOneKey = _isOpenPhoneOneKey;
                        // Only the phone button is redrawn, so the room list keeps its current
                        // visibility.
                        renderPhoneOneKeyUI(_isOpenPhoneOneKey);
                        saveCache();
                    } else {
                        renderPhoneOneKeyUI(isOpenPhoneOneKey);
                        mRootView.showErrorMessage(ExceptionHandler.handleErrorMessage(throwable).getMessage());
                    }
                });//操作失败需要重新设置按钮状态
    }

    // 全部免打扰时，返回true
    public boolean isOpenAppOneKey() {
        return isOpenAppOneKey;
    }

    //手机免打扰时，返回true
    public boolean isOpenPhoneOneKey() {
        return isOpenPhoneOneKey;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public boolean isEmpty() {
        // True only when the disturb list and the transfer info both failed on their latest load.
        return disturbIsEmpty && transformIsEmpty;
    }

    void renderAppOneKeyUI(boolean isOpenAppOneKey) {
        mRootView.renderAppOneKeyButton(isOpenAppOneKey);
        // When off, the room list comes from mInfoList, which is null before the first successful
        // load.
        if (isOpenAppOneKey) {
            // hide other message
            mRootView.hideRoomList();
        } else {
            mRootView.renderRoomList(mInfoList);
        }
    }

    void renderPhoneOneKeyUI(boolean isOpenPhoneOneKey) {
        mRootView.renderPhoneOneKeyButton(isOpenPhoneOneKey);
    }

    public void saveCache() {
    }

    public Pair<Boolean, List<DisturbInfo>> getCache() {
        return null;
    }

    /**
     * Maps a choice index to a state: 0 gives STATE_OPEN, 1 gives STATE_CLOSE, anything else (2,
     * or -1) gives STATE_NIGHT_OPEN, matching the adapters' open, closed and night labels.
     */
    public String indexToState(int which) {
        return which == 0 ? CallSettingConstant.STATE_OPEN : which == 1 ? CallSettingConstant.STATE_CLOSE : CallSettingConstant.STATE_NIGHT_OPEN;
    }

}
