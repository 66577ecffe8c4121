/*
 * Shows the screen where the user enters a verification code. It reads the target phone or email
 * and the caller context from the intent, starts a 60-second resend countdown, and submits the
 * code to the presenter as soon as the code view reports it complete. Presenter results come back
 * through the LoginCodeContract.View callbacks. A failed check clears the entered digits, vibrates
 * and shows the message. A resend may instead open a picture-code dialog, and a passed picture
 * check restarts the countdown. Login data, a fetched user profile and a config list all go into
 * successCheckVertifyCode, and onDestroy releases the timer and the profile subscription.
 */
package com.lanbetix.mobile.modules.login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.disposables.Disposable;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.repository.HomeRepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.ConfigListData;
import com.lanbetix.mobile.model.XPGUserInfo;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.model.PicCodeData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.modules.login.mvp.LoginCodeContract;
import com.lanbetix.mobile.modules.login.mvp.LoginCodePresenter;
import com.lanbetix.mobile.modules.login.utils.LoginHttpCodeConfig;
import com.lanbetix.mobile.modules.login.utils.LoginRouterUtils;
import com.lanbetix.mobile.modules.login.utils.LoginSdkAction;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.modules.login.utils.StringDesignUtil;
import com.lanbetix.mobile.modules.login.widget.VerificationCodeView;
import com.lanbetix.mobile.modules.login.widget.VertifyCodeDialog;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.ui.modules.home.HomeApi;
import com.cytebex.smarthome.utils.AliMqttUtils;
import com.cytebex.smarthome.utils.LogUtil;

@Route(path = "/login/codeact")
public class LoginCodeAct extends BaseMVPActivity<LoginCodePresenter> implements LoginCodeContract.View {

    /**
     * Reset together with llCode whenever a check or send fails, so the text buffer and the digit
     * view stay empty at the same time.
     */
    StringBuffer codeString = new StringBuffer();
    @BindView(R.id.title_bar)
    BTopBar titleBar;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.ll_code)
    VerificationCodeView llCode;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    CountDownTimer mCountDownTimer;
    /**
     * Seconds left on the resend countdown. Each tick rewrites it, and onFinish sets it to 0.
     */
    int countDownTime = 60;
    /**
     * Length of every countdown in seconds; startTimer passes it to initCountDownTimer, which
     * multiplies it by 1000.
     */
    final static int TOTAL_TIME = 60;
    String mobileNum;
    String nationCode;
    String loginType;
    /**
     * Starts as the intent's verifyCodeData and is replaced after each successful resend. The
     * current value goes with every checkVertifyCode call.
     */
    VertifyCodeData codeData;
    /**
     * Defaults to 0 when the intent has no extra. LoginUiUtils turns it into the token type for
     * every request, and the value 4 makes resend ask for a picture code first.
     */
    int comeFrom;
    String email;
    HomeRepositoryManager repositoryManager;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    VertifyCodeDialog vertifyCodeDialog;
    Disposable profileDisposable;
    /**
     * Shared by every picture dialog this screen creates. onOver submits the chosen picture
     * answer, onReset requests a new picture with the same phone, email and token type, and
     * onClose does nothing.
     */
    VertifyCodeDialog.VertifyDialogListener vertifyDialogListener = new VertifyCodeDialog.VertifyDialogListener() {
        @Override
        public void onOver(String selectcode) {
            String verfyCodeToken = LoginUiUtils.getVerifyCodeTypeByComefrom(comeFrom);
            mPresenter.checkPicCode(selectcode, verfyCodeToken, LoginCodeAct.this);
        }

        @Override
        public void onClose() {

        }

        @Override
        public void onReset() {
            String verfyCodeToken = LoginUiUtils.getVerifyCodeTypeByComefrom(comeFrom);
            mPresenter.sendPicCode(nationCode, mobileNum, verfyCodeToken, loginType, email, LoginCodeAct.this);
        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.login_act_login_code;
    }

    @Override
    public boolean needStartJalnelixEngine() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        repositoryManager = HomeRepositoryManager.getInstance();
        HomeRepositoryManager.initManager(this);

        LoginUiUtils.addLayoutListener(rlMain, llCode);
        // All extras are read before the timer starts. nationCode is normalised right after
        // through LoginUiUtils, so later requests and the displayed number use the normalised
        // value.
        mobileNum = getIntent().getStringExtra("mobileNum");
        nationCode = getIntent().getStringExtra("nationCode");
        loginType = getIntent().getStringExtra("loginType");
        email = getIntent().getStringExtra("email");
        codeData = getIntent().getParcelableExtra("verifyCodeData");
        comeFrom = IntentCompat.getIntExtra(getIntent(), "comeFrom", 0);
        nationCode = LoginUiUtils.getNationCode(nationCode);
        startTimer();
        llCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {

            @Override
            public void onComplete(String content) {
                String verifyCodeTokenType = LoginUiUtils.getVerifyCodeTypeByComefrom(comeFrom);
                // Fires once the code view holds a complete code. The presenter gets the code
                // together with the codeData current at that moment, so a later resend changes
                // which data is checked.
                mPresenter.checkVertifyCode(content, verifyCodeTokenType, loginType, LoginCodeAct.this, codeData);
            }
        });

        // loginType must be present in the intent, because equals is called on it. Any value other
        // than "phone" shows the email address.
        if (loginType.equals("phone")) {
            tvMobile.setText(LoginUiUtils.getMobileNumInsertSpace(nationCode, mobileNum));
        } else {
            tvMobile.setText(LoginUiUtils.getEmailStr(email));
        }
    }

    @OnClick({R.id.tv_resend})
    public void onViewClicked(View view) {

        // Double taps in quick succession are dropped, so a single press sends one request.
        if (ButtonUtils.isFastDoubleClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.tv_resend) {
            String verifyCodeTokenType = LoginUiUtils.getVerifyCodeTypeByComefrom(comeFrom);
            // When comeFrom is 4, resend starts with a picture challenge (sendPicCode). Every
            // other value asks for a new verification code directly.
            if (comeFrom == 4) {
                mPresenter.sendPicCode(nationCode, mobileNum, verifyCodeTokenType, loginType, email, this);
            } else {
                mPresenter.sendVertifyCode(nationCode, mobileNum, verifyCodeTokenType, loginType, email, this);
            }
        }
    }

    /**
     * Skipped once the activity is finishing or destroyed, so no timer starts ticking into a
     * closed screen. Otherwise it builds a fresh 60-second timer and keeps resend disabled until
     * onFinish.
     */
    private void startTimer() {
        if (!isFinishing() && !isDestroyed()) {
            initCountDownTimer(TOTAL_TIME);
            tvResend.setEnabled(false);
            mCountDownTimer.start();
        }
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void initCountDownTimer(int bantime) {
        // bantime is in seconds: 60 gives 60000 ms in total, with a tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(bantime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive a few milliseconds before each whole second, so the 100 ms added
                // before the division rounds them up. For example, 59995 ms becomes (59995 + 100)
                // / 1000 = 60 and 58990 ms becomes 59, where a plain division would show 59 and
                // 58.
                countDownTime = (int) ((millisUntilFinished + 100) / 1000);
                String format = getString(R.string.login_count_down);
                String s = String.format(format, String.valueOf(countDownTime));
                // The time that ends the formatted text (e.g. "60 s") is coloured grey.
                tvResend.setText(StringDesignUtil.getSpannableStringBuilder(s, Color.parseColor(getString(R.color.color_888888)), s.lastIndexOf(String.valueOf(countDownTime)), s.length()));
            }

            @Override
            public void onFinish() {
                // Resend is enabled again only here, when the countdown finishes; startTimer
                // disables it at each start.
                tvResend.setEnabled(true);
                countDownTime = 0;
                tvResend.setText(getString(R.string.login_verify_resend));
            }
        };
    }

    private void showOrUpdataVertifyDialog(String picUrl) {
        // A dialog that exists but is no longer showing is dropped, so the next call builds and
        // shows a new one. A dialog that is still visible just gets the new picture URL.
        if (vertifyCodeDialog != null && !vertifyCodeDialog.isShowing()) {
            vertifyCodeDialog = null;
        }
        if (vertifyCodeDialog == null) {
            vertifyCodeDialog = new VertifyCodeDialog(this, picUrl);
            vertifyCodeDialog.setGraphListener(vertifyDialogListener);
            vertifyCodeDialog.show();
        } else {
            vertifyCodeDialog.updatePicUrl(picUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the profile subscription is disposed, so neither one calls
        // back into this activity after it has been destroyed.
        stopTimer();
        if (profileDisposable != null) {
            profileDisposable.dispose();
        }
    }

    /**
     * The handler branches on the runtime type of data. LoginData goes straight to LoginSdkAction.
     * XPGUserInfo is first turned into a LoginData. ConfigListData only stores MQTT settings. Any
     * other type, including null, is ignored.
     */
    @Override
    public void successCheckVertifyCode(Object data, int errorcode, String errormsg) {

        LogUtil.INSTANCE.d("Login", "登录成功");
        if (data instanceof LoginData) {
            try {
                final LoginData loginData = (LoginData) data;
                String nationCode = loginData.getNationCode();
                String phoneNumber = loginData.getUserName();
                String email = loginData.getEmail();
                LoginSdkAction loginSdkAction = new LoginSdkAction(this, loginData, nationCode, phoneNumber, email);
                loginSdkAction.execute();
            } catch (Exception e) {
                // Only this branch hides the loading indicator when an exception occurs; the other
                // two branches just print the stack trace.
                e.printStackTrace();
                hideLoading();
            }
        }else if(data instanceof XPGUserInfo){
            try {
                final XPGUserInfo userInfo = (XPGUserInfo) data;
                Log.d("LoginTrace","the login Data is " + userInfo);
                // The user id is stored before any other field is read, so a failure later in this
                // branch still leaves it saved.
                BshShareBusiness.setUserId( "" + userInfo.getUserId());
                String nationCode = userInfo.getNationCode() ;
                // An empty or missing nation code becomes "86" before it goes into the LoginData
                // and the SDK call.
                if(TextUtils.isEmpty(nationCode)){
                    nationCode = "86";
                }
                String phoneNumber = userInfo.getPhoneNumber();
                String email = userInfo.getEmail();
                LoginData loginData = new LoginData();
                loginData.setNationCode(nationCode);
                // Only non-empty profile fields are copied, so setters are skipped rather than
                // passed empty strings. userNo is always set, from the numeric user id.
                if(!TextUtils.isEmpty(phoneNumber)) {
                    loginData.setUserName(phoneNumber);
                }
                if(!TextUtils.isEmpty(userInfo.getNickName())) {
                    loginData.setNiceName(userInfo.getNickName());
                }
                if(!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                    loginData.setPortraitUrl(userInfo.getAvatarUrl());
                }
                loginData.setUserNo("" + userInfo.getUserId());
                if(!TextUtils.isEmpty(userInfo.getEmail())){
                    loginData.setEmail(userInfo.getEmail());

                }
                // Unlike the copy stored in loginData, phoneNumber and email are passed here as
                // they are, even when empty.
                LoginSdkAction loginSdkAction = new LoginSdkAction(this, loginData, nationCode, phoneNumber, email);
                loginSdkAction.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else  if(data instanceof ConfigListData){
            try {
                final ConfigListData configData = (ConfigListData) data;
                Log.d("LoginTrace","the login Data is " + configData);
                BshShareBusiness.setMqtvUrl( "tcp://" + configData.getMqttConnection().getHost() + ":" + configData.getMqttConnection().getPort());
                BshShareBusiness.setMqtvTopics( configData.getMqttTopics());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void failedCheckVertifyCode(Object data, int errorcode, String errormsg) {
        hideLoading();
        // For CHECK_VERTIFY_CODE_SET_PWD the screen finishes and opens set-password directly, while
        // 11004 asks the user to confirm first. Any other code clears the entered digits, vibrates
        // and shows the message.
        if (errorcode == LoginHttpCodeConfig.CHECK_VERTIFY_CODE_SET_PWD) {
            // The activity finishes before routing, so the set-password screen replaces it instead
            // of sitting on top of it.
            finish();
            LoginRouterUtils.gotoLoginSetPwdAct(comeFrom);
        } else if (errorcode == 11004) {
            // The dialog title is the spaced phone number, built from nationCode and mobileNum
            // even when the login was by email. Confirming finishes this screen and opens
            // set-password with the same comeFrom.
            final PromptDialog promptDialog = new PromptDialog(this);
            promptDialog.setTitle(LoginUiUtils.getMobileNumInsertSpace(nationCode, mobileNum));
            promptDialog.setContent(R.string.login_dialog_login_tip);
            promptDialog.setNegativeVisible(View.GONE);
            promptDialog.setNegativeButton(R.string.common_cancel, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    promptDialog.dismiss();
                }
            });
            promptDialog.setPositiveButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    finish();
                    LoginRouterUtils.gotoLoginSetPwdAct(comeFrom);
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
        } else {
            // Clears the stored text and the digit view, so the user starts a new code from the
            // first digit.
            if (codeString != null) {
                codeString.setLength(0);
                llCode.clearText();
            }
            mPresenter.errorVibrator(this);
            TopHintManager.showErrorShort(this, errormsg);
        }
    }

    /**
     * The dialog has only a neutral confirm button. Its handler casts data to LoginData; a failed
     * cast is caught and hides the loading indicator, and the dialog is dismissed either way.
     */
    @Override
    public void successCheckVertifyCodeRegister(final Object data, int errorcode, String errormsg) {
        hideLoading();
        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setDialogTitle(LoginUiUtils.getMobileNumInsertSpace(nationCode, mobileNum));
        promptDialog.setContent(R.string.login_dialog_register_tip);
        promptDialog.setNeutralButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                try {
                    final LoginData loginData = (LoginData) data;
                    String nationCode = loginData.getNationCode();
                    String phoneNumber = loginData.getUserName();
                    String email = loginData.getEmail();
                    showLoading();
                    LoginSdkAction loginSdkAction = new LoginSdkAction(LoginCodeAct.this, loginData, nationCode, phoneNumber, email);
                    loginSdkAction.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    @Override
    public void failedCheckVertifyCodeRegister(Object data, int errorcode, String errormsg) {
        hideLoading();
        if (errorcode == LoginHttpCodeConfig.CHECK_VERTIFY_CODE_SET_PWD) {
            finish();
            LoginRouterUtils.gotoLoginSetPwdAct(comeFrom);
        } else {
            if (codeString != null) {
                codeString.setLength(0);
                llCode.clearText();
            }
            mPresenter.errorVibrator(this);
            TopHintManager.showErrorShort(this, errormsg);
        }
    }

    @Override
    public void mobileError() {
        TopHintManager.showErrorShort(this, R.string.login_mobile_edit_error);
    }

    /**
     * A LoginData-style resend result replaces codeData and writes its transId to the shared
     * send-code token with tokenType 1. A non-empty picture code opens or refreshes the picture
     * dialog. Without one, the input is cleared and the countdown restarts.
     */
    @Override
    public void successSendVertifyCode(Object data, int errorcode, String errormsg) {
        hideLoading();
        if (data != null) {
            if (data instanceof VertifyCodeData) {
                VertifyCodeData vertifyCodeData = (VertifyCodeData) data;
                codeData = vertifyCodeData;
                BshBaseMapPars.token_send_verify_code = vertifyCodeData.getTransId();
                BshBaseMapPars.tokenType = 1;
                String picCode = vertifyCodeData.getPicCode();
                if (!TextUtils.isEmpty(picCode)) {
                    showOrUpdataVertifyDialog(picCode);
                } else {
                    clearCode();
                    startTimer();
                }
            }
        }
    }

    /**
     * Clears any partly typed code, then vibrates and shows the server message, and leaves the
     * countdown as it is.
     */
    @Override
    public void failedSendVertifyCode(Object data, int errorcode, String errormsg) {
        hideLoading();
        if (codeString != null) {
            codeString.setLength(0);
            llCode.clearText();
        }
        mPresenter.errorVibrator(this);
        TopHintManager.showErrorShort(this, errormsg);
    }

    @Override
    public void successSendPicCode(Object data, int errorcode, String errormsg) {
        if (vertifyCodeDialog != null) {
            vertifyCodeDialog.initUI();
        }
        if (data != null) {
            if (data instanceof PicCodeData) {
                PicCodeData vertifyCodeData = (PicCodeData) data;
                String picCode = vertifyCodeData.getPicCode();
                BshBaseMapPars.tokenType = 2;
                if (!TextUtils.isEmpty(picCode)) {
                    showOrUpdataVertifyDialog(picCode);
                }
            }
        }
    }

    @Override
    public void failedSendPicCode(Object data, int errorcode, String errormsg) {

        if (vertifyCodeDialog != null && vertifyCodeDialog.isShowing()) {
            vertifyCodeDialog.updataError(errormsg);
        } else {
            showErrorMessage(errormsg);
        }
    }

    @Override
    public void successCheckPicCode(Object date, int errorcode, String errormsg) {

        vertifyCodeDialog.updataVertifingUI(false);
        if (date != null) {
            vertifyCodeDialog.dismiss();
            clearCode();
            startTimer();
        }
    }

    private void clearCode() {
        if (codeString != null) {
            codeString.setLength(0);
        }
        if (llCode != null) {
            llCode.clearText();
        }
    }

    @Override
    public void failedCheckPicCode(Object date, int errorcode, String errormsg) {
        // Requires the dialog to exist; the message is shown inside the dialog so the user can
        // pick again.
        vertifyCodeDialog.updataError(errormsg);
    }

    @Override
    public void showPicCodeLoading() {
        if (vertifyCodeDialog != null && vertifyCodeDialog.isShowing()) {
            vertifyCodeDialog.updataVertifingUI(true);
        } else {
            showLoading();
        }
    }

    @Override
    public void notNet() {
        if (codeString != null) {
            codeString.setLength(0);
            llCode.clearText();
        }
        mPresenter.errorVibrator(this);
    }

    @Override
    public void getLoginSuccess() {
        getProfileList();
    }

    private void getProfileList() {
        // singleOrError turns the stream into a Single, so the callback receives either a response
        // or a throwable. The disposable is kept so onDestroy can cancel the request.
        profileDisposable = repositoryManager.obtainRetrofitService(HomeApi.class)
                .getUserProfile().compose(RxUtils.rxSchedulerHelper())
                .singleOrError()
                .subscribe((response, throwable) -> {
                    Log.d("http", "====dev===>the result is " + response + " throwable");
                    if( response != null ) {
                        Log.d("http", "====dev===>the result is " + response.code + " throwable" + response.data);
                    }
                    // Only code 0 counts as success, and response.data is then cast to XPGUserInfo
                    // for the push registration. A null response or any other code goes to
                    // failedCheckVertifyCode with code -1 and the error message, if any.
                    if(response != null && response.code == 0){
                        // successCheckVertifyCode handles the profile first: it stores the user id
                        // and starts LoginSdkAction. Only then is the same user id passed to
                        // pushAli.
                        successCheckVertifyCode(response.data, 0,"");
                        AliMqttUtils.pushAli("" + ((XPGUserInfo)response.data).getUserId());
                    }else{
                        if (throwable != null) {
                            Log.e("http", "getUserProfile failed", throwable);
                        }
                        failedCheckVertifyCode(response != null ? response.data : null, -1,
                                throwable != null ? ExceptionHandler.handleErrorMessage(throwable).getMessage() : "");
                    }

                });
    }

    private void getConfigList() {
        // A code 0 response goes to successCheckVertifyCode, where ConfigListData stores the MQTT
        // URL and topics. Any other result reaches failedCheckVertifyCode with code -1 and an
        // empty message. mPresenter.getUserInfo is called in both cases.
        repositoryManager.obtainRetrofitService(HomeApi.class)
                .getConfigList().compose(RxUtils.rxSchedulerHelper())
                .singleOrError()
                .subscribe((response, throwable) -> {
                    Log.d("http", "====dev===>the result is " + response + " throwable");
                    if( response != null ) {
                        Log.d("http", "====dev===>the result is " + response.code + " throwable" + response.data);
                    }
                    if(response != null && response.code == 0){
                        successCheckVertifyCode(response.data, 0,"");
                    }else{
                        failedCheckVertifyCode(response != null ? response.data : null, -1,"");
                    }
                    mPresenter.getUserInfo();

                });
    }
}
