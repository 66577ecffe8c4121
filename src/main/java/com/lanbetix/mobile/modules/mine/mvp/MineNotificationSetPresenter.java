/*
 * Loads and changes one on/off setting through the model, and mirrors it to the view and to a
 * static flag in JalneLixNotificationUtils. requestData reads the value and setNC writes a new
 * one. setNC is skipped when the new value matches the last one seen. currentNCSetting holds that
 * last value and is updated only after a successful read or write, so setNC compares against the
 * value the server last confirmed.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.utils.JalneLixNotificationUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

public class MineNotificationSetPresenter extends BasePresenter<MineNotificationSetContract.Model, MineNotificationSetContract.View>{
    /**
     * Starts as false, so a setNC(false) call made before any successful requestData returns early
     * and sends no request.
     */
    private boolean currentNCSetting;
    public void requestData() {
        mModel.getNCSetting()
                .subscribe(new BiConsumer<Boolean, Throwable>() {
                    @Override
                    public void accept(Boolean aBoolean, Throwable throwable) throws Exception {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (throwable == null) {
                                // Stores the flag as 1 or 0, so true is saved as 1.
                                JalneLixNotificationUtils.setOpenCircleReplyNC(aBoolean ? 1 : 0);
                                if (mRootView != null) {
                                    currentNCSetting = aBoolean;
                                    mRootView.onRenderNotification(aBoolean);
                                }
                            } else {
                                if (mRootView != null) {
                                    // A failed read switches the whole view to its error state and
                                    // also shows the message.
                                    mRootView.showErrorView();
                                    mRootView.showErrorMessage(throwable.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    public void setNC(boolean on) {
        // A value equal to the last confirmed one skips both the loading indicator and the
        // request.
        if (on == currentNCSetting) {
            return;
        }

        mRootView.showLoading();
        mModel.setNC(on)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            JalneLixNotificationUtils.setOpenCircleReplyNC(on ? 1 : 0);
                            currentNCSetting = on;
                            mRootView.onRenderNotification(on);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            // Renders the opposite of the requested value. Because equal values
                            // were filtered out above, that is the previous confirmed state, and
                            // currentNCSetting and the stored flag stay unchanged.
                            mRootView.onRenderNotification(!on);
                            mRootView.showErrorMessage(e.getMessage());
                        }
                    }
                });
    }
}
