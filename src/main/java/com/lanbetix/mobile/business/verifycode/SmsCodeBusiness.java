/*
 * Drives an SMS-code request for one activity and falls back to a captcha dialog when the reply
 * carries an image. sendSmsCode shows loading and requests an SMS with no captcha; sendImageCode
 * fetches a new image; verifyImageCode resends with the code typed in the dialog. Each Single
 * hands its Disposable to accept, which adds it to a shared CompositeDisposable. All results go to
 * updateUI, which either closes the dialog and notifies the listener, or shows the image and the
 * error in the dialog or as a top hint. Once registered as a LifecycleObserver, ON_DESTROY
 * disposes requests, drops the activity and closes the dialog.
 */
package com.lanbetix.mobile.business.verifycode;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.ExceptionHandler;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 短信验证码业务代码封装类
 * -- 1. 检查是否需要展示 loading
 * -- 2. 页面销毁时，取消订阅
 * -- 3. 展示错误提示
 * -- 4. 关闭图形验证窗口
 **/
public class SmsCodeBusiness implements LifecycleObserver, Consumer<Disposable> {

    //短信和图形验证码发送接口
    private CodeSender mCodeSender;

    private String nationCode;
    private String mobileNo;
    /**
     * When true, an error that arrives together with the first captcha image is not shown in the
     * dialog that has just opened.
     */
    private boolean picCodeFirst;
    private OnSendSMSCodeListener mSendSMSCodeFinishListener;

    //页面管理者
    private Activity mActivity;

    //sendSMS 是否需要展示 loading, 默认展示
    private boolean sendSmsNeedLoading = true;

    //CompositeDisposable
    private CompositeDisposable mCompositeDisposable;

    //图形验证码业务类
    private BshVerifyCodeDialog mVerifyCodeDialog;

    /**
     * @param owner 页面管理者
     * @param mCodeSender 短信和图形验证码发送接口
     */
    public SmsCodeBusiness(Activity owner, CodeSender mCodeSender) {
        this.mActivity = owner;
        this.mCodeSender = mCodeSender;
    }

    /**
     * 监听短信发送完成事件
     */
    public void setOnSendSMSCodeFinishListener(OnSendSMSCodeListener listener){
        this.mSendSMSCodeFinishListener = listener;
    }

    /**
     * 区号
     */
    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    /**
     * mobile
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }


    public void setPicCodeFirst(boolean picCodeFirst) {
        this.picCodeFirst = picCodeFirst;
    }

    public void setSendSmsNeedLoading(boolean mNeedLoading) {
        this.sendSmsNeedLoading = mNeedLoading;
    }

    //展示图形验证码
    private void showVerifyCodeDialog(String url) {
        // A dialog that exists but is no longer showing is discarded, so a fresh one is built
        // below.
        if (mVerifyCodeDialog != null && !mVerifyCodeDialog.isShowing()) {
            dismissDialog();
        }

        //如果当前页面，没有被销毁
        if (mActivity != null && !mActivity.isFinishing()) {
            //如果图形验证码页面，没有创建
            if (mVerifyCodeDialog == null) {
                mVerifyCodeDialog = new BshVerifyCodeDialog(mActivity, url);

                //图形验证码的回调监听
                mVerifyCodeDialog.setGraphListener(new BshVerifyCodeDialog.VerifyDialogListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onReset() {
                        //重置图片验证码
                        sendImageCode();
                    }

                    @Override
                    public void onOver(String scaleCode) {
                        verifyImageCode(scaleCode);
                    }
                });
                mVerifyCodeDialog.show();
            } else {
                // When the dialog is reused, its input and spinner are reset before the new image
                // is drawn.
                mVerifyCodeDialog.initUI();
                mVerifyCodeDialog.updatePicUrl(url);
            }
        }
    }

    public void sendSmsCode() {
        if (mCodeSender == null) return;

        showLoading();

        // Passes a null captcha code on this first attempt; updateUI decides from the reply
        // whether a captcha dialog is needed.
        Single<CodeData> codeData = mCodeSender.sendSmsCode(nationCode, mobileNo, null);
        // doOnSubscribe(this) hands the Disposable to accept, so onDestroy can cancel the request.
        // The BiConsumer subscriber receives either the data or the error.
        codeData.doOnSubscribe(this)
                .subscribe(this::updateUI);
    }

    public void sendImageCode() {
        if (mCodeSender == null) return;

        Single<CodeData> codeData = mCodeSender.refreshImageCode(nationCode, mobileNo);
        codeData.doOnSubscribe(this)
                .subscribe(this::updateUI);
    }

    /**
     * 验证图形验证码
     *
     * @param scaleCode
     */
    public void verifyImageCode(String scaleCode) {
        if (mCodeSender == null) return;
        // No loading is shown here; the dialog's own spinner, switched on after onOver, covers
        // this request.
        Single<CodeData> codeData = mCodeSender.sendSmsCode(nationCode, mobileNo, scaleCode);
        codeData.doOnSubscribe(this)
                .subscribe(this::updateUI);
    }

    //展示loading
    private void showLoading() {
        // Only BaseActivity hosts can show loading, and hideLoading repeats the same check, so the
        // calls stay paired.
        if (mActivity instanceof BaseActivity && sendSmsNeedLoading) {
            ((BaseActivity) mActivity).showLoading(null);
        }
    }

    //隐藏loading
    private void hideLoading() {
        if (mActivity instanceof BaseActivity && sendSmsNeedLoading) {
            ((BaseActivity) mActivity).hideLoading();
        }
    }

    /**
     * 发送SMS/图形验证码接口请求信息，更新UI
     */
    void updateUI(CodeData responseData, Throwable error) {
        // Runs for every request, including image refreshes that never showed loading.
        hideLoading();

        if (error == null) {
            if (responseData.smsCodeSendSuccess) {
                //dismiss 图形验证码弹框
                dismissDialog();
                if(mSendSMSCodeFinishListener!=null)
                    mSendSMSCodeFinishListener.onSendSuccess();
                return;
            }

            // isDismiss records whether the dialog was absent or hidden before this reply, that
            // is, whether the image below opens it for the first time.
            boolean isDismiss = false;
            //验证码未发送，处理图形验证码业务数据
            if (mVerifyCodeDialog != null && mVerifyCodeDialog.isShowing()) {
                isDismiss = false;
            } else {
                isDismiss = true;
            }

            if (responseData.imgCode != null) {
                showVerifyCodeDialog(responseData.imgCode);
            }

            //展示错误信息
            if (responseData.errorMessage != null) {
                if (mVerifyCodeDialog != null && mVerifyCodeDialog.isShowing()) {
                    // Example: the first sendSmsCode, with picCodeFirst true, returns an image
                    // plus an error; the dialog opens and the error is skipped. A later wrong code
                    // arrives while the dialog is already showing, so isDismiss is false and
                    // updataError runs.
                    if (isDismiss && picCodeFirst) {
                        //图形验证码弹框刚弹出时，无需展示错误信息
                        return;
                    }
                    mVerifyCodeDialog.updataError(responseData.errorMessage);
                } else {
                    TopHintManager.showErrorShort(mActivity, responseData.errorMessage);
                }
            }
        } else {
            // For failures, the message comes from ExceptionHandler and is shown in the dialog if
            // it is open, otherwise as a top hint.
            String errorMessage = ExceptionHandler.handleErrorMessage(error).getMessage();
            if (mVerifyCodeDialog != null && mVerifyCodeDialog.isShowing()) {
                mVerifyCodeDialog.updataError(errorMessage);
            } else {
                TopHintManager.showErrorShort(mActivity, errorMessage);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
        mCompositeDisposable = null;
        // With the activity dropped, later showVerifyCodeDialog calls do nothing.
        mActivity = null;
        dismissDialog();
    }

    private void dismissDialog() {
        if (mVerifyCodeDialog != null) {
            // dismiss can throw if the window is no longer attached; the exception is swallowed
            // and the reference is cleared either way.
            try {
                mVerifyCodeDialog.dismiss();
            } catch (Exception ignored) {
            }
            mVerifyCodeDialog = null;
        }
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        // Created lazily, including again after onDestroy has set it to null.
        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposable);
    }
}
