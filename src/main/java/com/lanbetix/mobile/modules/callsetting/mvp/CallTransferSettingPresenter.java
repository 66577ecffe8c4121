/*
 * Presents and edits a room's call-transfer setting. It loads the current transfer number, checks
 * whether a newly entered number has authority on the room, sends SMS or picture verification
 * codes, and binds or unbinds the number. Data flows from the model's Single/Completable results
 * to the view, with each subscription registered through addDispose. setRoomId must run before the
 * network calls, and createCodeBusiness must run before startGetPicCode, which uses mCodeBusiness.
 * The inGetPicCode flag makes startGetPicCode and bindNewPhone return early while an authority
 * check is running and for 300 ms after it ends.
 */
package com.lanbetix.mobile.modules.callsetting.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnelix.sdk.model.CallTransferData;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.verifycode.CodeData;
import com.lanbetix.mobile.business.verifycode.CodeSender;
import com.lanbetix.mobile.business.verifycode.OnSendSMSCodeListener;
import com.lanbetix.mobile.business.verifycode.SmsCodeBusiness;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.callsetting.interfaces.CallTransferSettingContact;
import com.lanbetix.mobile.mvp.BasePresenter;

import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CallTransferSettingPresenter extends BasePresenter<CallTransferSettingContact.Model, CallTransferSettingContact.View> implements CallTransferSettingContact.Presenter{

    /**
     * Stays null until createCodeBusiness runs, and startGetPicCode dereferences it without a
     * check.
     */
    private SmsCodeBusiness mCodeBusiness;
    private String roomId;
    /**
     * Set on entry to startGetPicCode and cleared 300 ms after the check ends; while it is true,
     * startGetPicCode and bindNewPhone do nothing.
     */
    private boolean inGetPicCode; //获取图形验证码
    /**
     * Nation code and number from the last startGetPicCode call, passed back to the view with the
     * no-authority tips.
     */
    private String nationCode;
    private String phoneNumber;
    /**
     * Set to true by a successful settings load and changed by changeMode; it decides whether
     * startGetPicCode sends an SMS, and bindNewPhone passes it on to the model.
     */
    private boolean isMobileNo;
    /**
     * The inverse of the last authority check; after a successful SMS send, a true value makes the
     * view show the tips again.
     */
    private boolean showNoAuthTips;
    /**
     * Last settings loaded by getCallSettings; getBindPhone reads its transfer number.
     */
    private CallTransferData oldData; //旧数据

    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Stores the flag and pushes it to the view at once, together with the current mode and
     * number.
     */
    public void setShowNoAuthTips(boolean b) {
        this.showNoAuthTips = b;
        if (mRootView != null) {
            mRootView.onShowNoAuthTips(b, isMobileNo, nationCode, phoneNumber);
        }
    }

    /**
     * Only the first call builds the business object, so later calls ignore the activity they are
     * given; codes are fetched through TransferCodeSender below.
     */
    public void createCodeBusiness(Activity activity) {
        if (mCodeBusiness == null) {
            mCodeBusiness = new SmsCodeBusiness(activity, new TransferCodeSender());
            mCodeBusiness.setPicCodeFirst(true);
            mCodeBusiness.setOnSendSMSCodeFinishListener(new OnSendSMSCodeListener() {
                @Override
                public void onSendSuccess() {
                    // On a successful send the view is told first, then the no-authority tips are
                    // shown if the last check reported no authority.
                    if (mRootView != null) {
                        mRootView.onSuccessSendVerifyCode();
                        if (showNoAuthTips)
                        mRootView.onShowNoAuthTips(true, isMobileNo, nationCode, phoneNumber);
                    }
                }
            });
        }
    }

    /**
     * 获取绑定的手机号码
     */
    public String getBindPhone(){
        // Null until getCallSettings has succeeded once.
        return  oldData!=null ? oldData.getTransferNumber() : null;
    };

    @Override
    public void getCallSettings(){
        // A null or empty room id shows an error without any network request; this path does not
        // null-check mRootView.
        if (roomId == null || roomId.isEmpty()) {
            mRootView.showErrorMessage(BSHConfig.getApplication().getString(R.string.user_unselect_auth_room));
            mRootView.showErrorView();
            return;
        }
        mModel.getCallSettings(roomId).subscribe(new SingleObserver<CallTransferData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDispose(d);
            }

            @Override
            public void onSuccess(CallTransferData transferData) {
                // A successful load stores the data and resets the mode to mobile, whatever mode
                // was chosen before.
                oldData = transferData;
                isMobileNo = true;
                if (mRootView != null) {
                    mRootView.hideAbnormalView();
                    // The double negation means the first argument is true when numberType is "1"
                    // or the transfer number is empty; for example, type "2" with number "12345"
                    // gives false, and type "2" with an empty number gives true.
                    mRootView.renderUI(!(!"1".equals(transferData.getNumberType()) && !TextUtils.isEmpty(transferData.getTransferNumber())),
                                            transferData.getNationCode(),
                                            transferData.getTransferNumber()
                                                );
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mRootView != null) {
                    mRootView.showErrorView();
                    mRootView.showErrorMessage(e.getMessage());
                }
            }
        });
    }


    @Override
    public void startGetPicCode(final String nationCode, final String phoneNumber) {
        // Repeat taps are ignored while a check is still in progress.
        if (inGetPicCode) return;
        inGetPicCode = true;
        this.nationCode = nationCode;
        this.phoneNumber = phoneNumber;
        // The number is handed to the code business before the check so the later sendSmsCode uses
        // it.
        mCodeBusiness.setMobileNo(phoneNumber);
        mCodeBusiness.setNationCode(nationCode);
        // The loading view is hidden here on error or in telephone mode; in mobile mode it stays
        // up while sendSmsCode runs.
        mRootView.showLoading();
        mModel.checkHasAuthOnThisRoom(roomId, nationCode, phoneNumber).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDispose(d);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (mRootView != null) {
                    // The tips are wanted when the number lacks authority on the room.
                    showNoAuthTips = !aBoolean;
                    if (isMobileNo)
                        mCodeBusiness.sendSmsCode();
                    else
                        mRootView.hideLoading();

                }
                // The flag is reset on the success path even when the view has detached.
                postGetPicCodeFlagsFalse();

            }

            @Override
            public void onError(Throwable e) {
                postGetPicCodeFlagsFalse();
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.showErrorMessage(ExceptionHandler.handleErrorMessage(e).getMessage());
                }
            }
        });

    }


    private void postGetPicCodeFlagsFalse(){
        // The reset runs on the main thread after a 300 ms delay, so a tap arriving just after the
        // check finishes is still ignored.
        AndroidSchedulers.mainThread().scheduleDirect(() -> inGetPicCode = false,300, TimeUnit.MILLISECONDS);
    }

    @Override
    public void bindNewPhone(String nationCode, String phoneNumber, String smsCode) {
        // Binding is refused silently while an authority check is running or in its 300 ms tail.
        if (inGetPicCode)return;
        mRootView.showLoading();
        // The current mode goes to the model with the code, and the returned room-id list is
        // handed to the view on success.
        mModel.bindNewPhone(isMobileNo, roomId, nationCode, phoneNumber, smsCode).subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDispose(d);
            }

            @Override
            public void onSuccess(List<String> roomIds) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.successBindingNewPhone(roomIds);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.showErrorMessage(e.getMessage());
                }
            }
        });
    }

    @Override
    public void changeMode(boolean mobileNo) {
        // The mode is stored even when no view is attached, so later binds use it.
        isMobileNo = mobileNo;
        if (mRootView != null) {
            if (mobileNo)
                mRootView.changeToMobilePhone();
            else
                mRootView.changeToTelephone();
        }
    }

    @Override
    public void unbindPhoneNumber() {
        mRootView.showLoading();
        // Unbinding yields only completion or an error; completion reports success to the view.
        mModel.unbindPhoneNumber(roomId).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addDispose(d);
            }

            @Override
            public void onComplete() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.successUnbindPhone();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.showErrorMessage(ExceptionHandler.handleErrorMessage(e).getMessage());
                }
            }
        });

    }

    /**
     *发送短信实现类
     */
    class TransferCodeSender implements CodeSender{

        @Override
        public Single<CodeData> sendSmsCode(String nationCode, String mobileNo, String picCode) {
            // Maps the model reply to CodeData: an empty or null captcha means the SMS went out;
            // otherwise the reply carries a picture code to show, together with its error message.
            return mModel.sendSmsCode(roomId, nationCode, mobileNo, picCode).map(new Function<SmsCodeInfo, CodeData>() {
                @Override
                public CodeData apply(SmsCodeInfo smsCodeInfo) throws Exception {
                    CodeData codeData = new CodeData();
                    // For example, captcha "" gives success true, and captcha "abc" gives false,
                    // so the picture branch runs.
                    codeData.smsCodeSendSuccess = smsCodeInfo.getCaptcha() == null || smsCodeInfo.getCaptcha().isEmpty();
                    if (!codeData.smsCodeSendSuccess) {
                        // A bare base64 captcha gets a JPEG data-URI prefix, so "abc" becomes
                        // "data:image/jpeg;base64,abc"; a value that already has the prefix is
                        // kept unchanged.
                        if(smsCodeInfo.getCaptcha()!=null && !smsCodeInfo.getCaptcha().startsWith("data:image/jpeg;base64" )){
                            codeData.imgCode = "data:image/jpeg;base64," + smsCodeInfo.getCaptcha() ;
                        }else {
                            codeData.imgCode = smsCodeInfo.getCaptcha();
                        }
                        codeData.errorMessage = smsCodeInfo.getErrorMessage();
                    }
                    return codeData;
                }
            });
        }

        @Override
        public Single<CodeData> refreshImageCode(String nationCode, String mobileNo) {
            // Fetches a fresh picture code and applies the same data-URI prefixing as sendSmsCode.
            return mModel.sendPicCode(roomId, nationCode, mobileNo).map(new Function<SmsCodeInfo, CodeData>() {
                @Override
                public CodeData apply(SmsCodeInfo smsCodeInfo) throws Exception {
                    CodeData codeData = new CodeData();
                    codeData.imgCode = smsCodeInfo.getCaptcha();
                    if(smsCodeInfo.getCaptcha()!=null && !smsCodeInfo.getCaptcha().startsWith("data:image/jpeg;base64" )){
                        codeData.imgCode = "data:image/jpeg;base64," + smsCodeInfo.getCaptcha() ;
                    }else {
                        codeData.imgCode = smsCodeInfo.getCaptcha();
                    }
                    // The error message is copied only when no image came back, which happens when
                    // the captcha is null or empty.
                    if (TextUtils.isEmpty(codeData.imgCode))
                        codeData.errorMessage = smsCodeInfo.getErrorMessage();
                    return codeData;
                }
            });
        }
    }

}
