/*
 * Drives one screen that collects a phone number or an email address and starts a code check, with
 * the title and visible sections picked by the integer "comeFrom" intent extra (1, 2, 3 or 4).
 * Typing into either field re-evaluates isVisibleBtnLogin, which enables the send button and, in
 * phone mode, copies the field values into the shared nationCode and mobileNum fields. Pressing
 * send requires the agreement checkbox and calls the presenter's sendPicCode. The presenter
 * answers through the Contract.View callbacks below, which may show a picture-code dialog and then
 * check the entered picture code. A valid result leads to LoginRouterUtils.gotoLoginCodeAct.
 */
package com.lanbetix.mobile.modules.login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.ProtocolConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.model.PicCodeData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.modules.login.mvp.LoginRegisterContract;
import com.lanbetix.mobile.modules.login.mvp.LoginRegisterPresenter;
import com.lanbetix.mobile.modules.login.utils.LoginHttpCodeConfig;
import com.lanbetix.mobile.modules.login.utils.LoginRouterUtils;
import com.lanbetix.mobile.modules.login.utils.LoginSdkAction;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.modules.login.utils.ScreenShotDetectUtils;
import com.lanbetix.mobile.modules.login.utils.TextWatcherAdapter;
import com.lanbetix.mobile.modules.login.widget.VertifyCodeDialog;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.utils.RegexUtils;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;
import com.lanbetix.mobile.widget.dialog.PromptDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册/验证码登录/忘记密码/第三方绑定界面
 */
@Route(path = "/login/resetPassword")
public class LoginRegisterOrVerifyOrFindOrBandAct extends BaseMVPActivity<LoginRegisterPresenter> implements LoginRegisterContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_bsh)
    LinearLayout llBsh;
    @BindView(R.id.ll_third_login)
    LinearLayout llThirdLogin;
    /**
     * The agreement checkbox is an ImageView whose selected state is the checked flag;
     * acceptSecret toggles it and onViewClicked reads it.
     */
    @BindView(R.id.ll_check)
    ImageView mCheckBox;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_nation_code)
    TextView tvNationCode;
    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.iv_edit_close)
    ImageView ivEditClose;
    @BindView(R.id.edt_emails)
    EditText editTextEmail;
    @BindView(R.id.iv_edit_close_emails)
    ImageView closeEmail;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    /**
     * Selects the screen variant in initViewByComeFrom (1, 2, 3 or 4). Also maps to the
     * verify-code type sent to the presenter and is passed on to the code screen.
     */
    int comeFrom;

    String openId;
    /**
     * Shared between input handling, presenter calls and navigation; isVisibleBtnLogin rewrites
     * these two in phone mode on every edit.
     */
    String nationCode;
    String mobileNum;
    String email;
    @BindView(R.id.tv_title_phones)
    TextView mTvTitlePhone;
    @BindView(R.id.tv_title_emails)
    TextView mTvTitleEmail;
    @BindView(R.id.ll_input_phones)
    LinearLayout mInputPwd;
    @BindView(R.id.ll_input_emails)
    LinearLayout mInputEmail;

    /**
     * Kept only while showing; showOrUpdataVertifyDialog drops a reference to a dismissed dialog
     * so the next picture URL builds a new one.
     */
    VertifyCodeDialog vertifyCodeDialog;
    VertifyDialogListenerImpl vertifyDialogListener;
    /**
     * True shows the phone input, false the email input. It decides which validator gates the send
     * button and which login type goes to the presenter.
     */
    private boolean isPhoneLogin = true;
    ScreenShotDetectUtils mScreenShotDetectUtils;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.login_act_register;
    }


    /**
     * Order matters here. initLoginView must read isPhoneLogin from the intent before
     * setChangeLoginView applies it. The mobile TextWatcher is attached before initViewByComeFrom,
     * so prefilling the number there already runs formatting and button validation.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Screenshot detection is created only once the new agreement has been accepted; onDestroy
        // releases it only if it was created.
        if(NewAgreementDialog.isAcceptNewAgreement()){
            mScreenShotDetectUtils = new ScreenShotDetectUtils(this);
        }
        initLoginView();
        setChangeLoginView(isPhoneLogin);
        LoginUiUtils.addLayoutListener(llMain, llBsh);
        LoginUiUtils.openSoftKey(edtMobile, this);

        tvWx.setVisibility(View.GONE);
        edtMobile.setHint(LoginUiUtils.getNormalStyleSpan(edtMobile.getHint() + ""));
        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updataUIForMobileEdit(s, start, before);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The clear icon appears only while the mobile field has focus and holds non-blank text.
        edtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    ivEditClose.setVisibility(View.VISIBLE);
                } else {
                    ivEditClose.setVisibility(View.GONE);
                }
            }
        });
        initViewByComeFrom(savedInstanceState);
    }

    /**
     * Reads the email and the initial phone/email mode from the intent and wires the two mode
     * tabs, the email clear icon and the email watcher.
     */
    private void initLoginView() {
        email = getIntent().getStringExtra("email");
        isPhoneLogin = getIntent().getBooleanExtra("isPhoneLogin", true);
        mTvTitlePhone.setOnClickListener(v -> {
            // Tapping the already active tab does nothing, which avoids re-running the colour and
            // validation updates.
            if (isPhoneLogin) return;
            setChangeLoginView(true);
        });
        mTvTitleEmail.setOnClickListener(v -> {
            if (!isPhoneLogin) return;
            setChangeLoginView(false);
        });
        closeEmail.setOnClickListener(v -> {
            editTextEmail.setText("");
        });
        // Every email edit toggles the clear icon and re-validates, so the send button follows the
        // email format while in email mode.
        editTextEmail.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s == null || s.length() == 0) {
                    closeEmail.setVisibility(View.GONE);
                    isVisibleBtnLogin();
                } else {
                    closeEmail.setVisibility(View.VISIBLE);
                    isVisibleBtnLogin();
                }
            }
        });
    }

    //邮箱输入校验
    private boolean isEmailCorrect(String email) {
        String emailRegex = "[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@%\\-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*";
        Pattern p = Pattern.compile(emailRegex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Styles the active tab bold and highlighted, the other one grey. It swaps the input rows with
     * INVISIBLE rather than GONE and then re-validates for the new mode.
     */
    private void setChangeLoginView(boolean isPhone) {
        isPhoneLogin = isPhone;
        if (isPhone) {
            mTvTitlePhone.setTextColor(getResources().getColor(R.color.color_FF4E00));
            mTvTitlePhone.setTypeface(Typeface.DEFAULT_BOLD);
            mTvTitleEmail.setTextColor(getResources().getColor(R.color.color_A9A9A9));
            mTvTitleEmail.setTypeface(Typeface.DEFAULT);
            mInputPwd.setVisibility(View.VISIBLE);
            mInputEmail.setVisibility(View.INVISIBLE);
        } else {
            mTvTitleEmail.setTextColor(getResources().getColor(R.color.color_FF4E00));
            mTvTitleEmail.setTypeface(Typeface.DEFAULT_BOLD);
            mTvTitlePhone.setTextColor(getResources().getColor(R.color.color_A9A9A9));
            mTvTitlePhone.setTypeface(Typeface.DEFAULT);
            mInputPwd.setVisibility(View.INVISIBLE);
            mInputEmail.setVisibility(View.VISIBLE);
        }
        isVisibleBtnLogin();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);

        // Only variant 3 sets a right-hand top bar label (the password-login text); tapping it
        // closes this screen like the back button.
        if(comeFrom == 3){
            onLeftClick(v);
        }
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    /**
     * Sets the title per variant. Variant 1 additionally shows the third-party login row and
     * variant 3 adds the right top bar text; an unknown value leaves the layout defaults. It then
     * prefills or defaults the nation code and caps the number length.
     */
    private void initViewByComeFrom(Bundle savedInstanceState) {
        mobileNum = getIntent().getStringExtra("mobileNum");
        nationCode = getIntent().getStringExtra("nationCode");
        comeFrom = IntentCompat.getIntExtra(getIntent(), "comeFrom", 0);
        switch (comeFrom) {
            case 1:
                tvTitle.setText(R.string.login_btn_register_text);
                llBsh.setVisibility(View.VISIBLE);
                llThirdLogin.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitle.setText(R.string.login_verify_login);
                llBsh.setVisibility(View.VISIBLE);
                llThirdLogin.setVisibility(View.GONE);
                mTopBar.setRightText(getResources().getString(R.string.login_pwd_login));
                break;
            case 4:
                tvTitle.setText(R.string.login_find_pwd);
                llBsh.setVisibility(View.VISIBLE);
                llThirdLogin.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle.setText(R.string.login_bind_third);
                llBsh.setVisibility(View.VISIBLE);
                llThirdLogin.setVisibility(View.GONE);
                break;
        }

        // With a usable passed number, both nation code and number are restored and the cursor is
        // placed at the end; otherwise the code defaults to "+86" with an empty field.
        if (!TextUtils.isEmpty(LoginUiUtils.getMoibleNum(mobileNum))) {
            tvNationCode.setText(nationCode);
            edtMobile.setText(mobileNum);
            edtMobile.setSelection(mobileNum.length());
        } else {
            tvNationCode.setText("+86");
        }
        // The maximum length depends on the nation code just shown; selectNationCode replaces this
        // filter whenever the code changes.
        edtMobile.setFilters(new InputFilter[]{new InputFilter
                .LengthFilter(LoginUiUtils.getNumberLength(tvNationCode.getText().toString()))});
    }

    /**
     * 控制登陆按钮的可用性
     */
    private void isVisibleBtnLogin() {
        // In phone mode the current text is copied into nationCode and mobileNum as a side effect.
        // Later presenter calls and the unregistered-number prompt read these fields.
        if (isPhoneLogin) {
            nationCode = tvNationCode.getText().toString();
            mobileNum = edtMobile.getText().toString();
            if (RegexUtils.isMobilePhone(nationCode, mobileNum)) {
                btnSendCode.setEnabled(true);
            } else {
                btnSendCode.setEnabled(false);
            }
        } else {
            String emailStr = editTextEmail.getText().toString();
            if (isEmailCorrect(emailStr)) {
                btnSendCode.setEnabled(true);
            } else {
                btnSendCode.setEnabled(false);
            }
        }
    }

    /**
     * Both listed views toggle the same checkbox state.
     */
    @OnClick({R.id.ll_check, 2131362914})
    public void acceptSecret(View view) {
        mCheckBox.setSelected(!mCheckBox.isSelected());
    }

    @OnClick({R.id.iv_edit_close, R.id.tv_bsh, R.id.tv_bsh_secret,
            2131362912})
    public void clickFun(View view) {
        // Rapid repeated taps are ignored before any branch runs.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_edit_close:
                edtMobile.setText("");
                break;
            // Both agreement links open a web page titled by a string resource, with the
            // "isnot_share" flag set.
            case R.id.tv_bsh: {
                Bundle bundle = new Bundle();
                bundle.putString("title_name", getString(R.string.logn_bsh_deal));
                bundle.putBoolean("isnot_share", true);
                WebRouter.navigation(LoginRegisterOrVerifyOrFindOrBandAct.this, ProtocolConfig.BSH_PROTOCOL,
                        bundle);
                break;
            }
            case R.id.tv_bsh_secret: {
                Bundle bundle = new Bundle();
                bundle.putString("title_name", getString(R.string.login_bsh_secret));
                bundle.putBoolean("isnot_share", true);
                WebRouter.navigation(LoginRegisterOrVerifyOrFindOrBandAct.this, ProtocolConfig.BSH_PRIVACY,
                        bundle);
                break;
            }
            default:
        }
    }

    @OnClick({R.id.tv_mail, R.id.tv_nation_code, R.id.btn_send_code})
    public void onViewClicked(View view) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        // Every listed view, including send, is blocked with a toast until the agreement checkbox
        // is selected; only btn_send_code then does anything.
        if (!mCheckBox.isSelected()) {
            Toast.makeText(getApplication(), R.string.hint_secret, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {
            case R.id.tv_mail:
                break;
            case R.id.tv_nation_code:
                break;
            case R.id.btn_send_code:
                //获取验证码
                nationCode = LoginUiUtils.getNationCode(tvNationCode.getText().toString());
                mobileNum = LoginUiUtils.getNationCode(edtMobile.getText().toString());

                String verifyType = LoginUiUtils.getVerifyCodeTypeByComefrom(comeFrom);

                // The variant is recorded at send time, so later pic-code callbacks configure the
                // dialog listener with the same verify type.
                currentPicCodeComeFrom = comeFrom;
                email = editTextEmail.getText().toString().trim();
                showLoading();
                // Loading stays visible until one of the pic-code or verify-code callbacks hides
                // it.
                mPresenter.sendPicCode(nationCode, mobileNum, verifyType, LoginUiUtils.getLoginType(isPhoneLogin), email, this);
                break;
        }
    }

    /**
     * Space grouping applies only when the nation code field shows exactly "+86".
     */
    private boolean isMobileDisplay() {
        if (tvNationCode.getText().toString().equals("+86")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called from onTextChanged; start is where the edit began and before is how many characters
     * it replaced. It updates the clear icon and button, then regroups a "+86" number as 3-4-4
     * digits with spaces at indexes 3 and 8.
     */
    private void updataUIForMobileEdit(CharSequence s, int start, int before) {
        if (s == null || s.length() == 0) {
            ivEditClose.setVisibility(View.GONE);
            isVisibleBtnLogin();
            return;
        } else {
            ivEditClose.setVisibility(View.VISIBLE);
            isVisibleBtnLogin();
        }

        if (!isMobileDisplay()) {
            //手机号才进行空格处理
            return;
        }
        // Spaces at indexes other than 3 and 8 are dropped. When the builder reaches length 4 or 9
        // and its last char is not a space, a space goes in before that char. Typing the fourth
        // digit of "1381" therefore yields "138 1".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                builder.append(s.charAt(i));
                if ((builder.length() == 4 || builder.length() == 9) && builder.charAt(builder.length() - 1) != ' ') {
                    builder.insert(builder.length() - 1, ' ');
                }
            }
        }
        // setText re-enters this watcher, but the second pass finds the text already grouped and
        // stops here, so there is no endless loop.
        if (!builder.toString().equals(s.toString())) {
            // Cursor placement example: typing at start 3 gives "138 1"; charAt(3) is a space and
            // before is 0, so index goes 4 to 5, after the new digit. When before is 1 and a space
            // lands at start, the cursor moves back one instead.
            int index = start + 1;
            if (builder.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                    edtMobile.setText(builder.subSequence(0, builder.length() - 1));
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            edtMobile.setText(builder.toString());
            edtMobile.setSelection(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mScreenShotDetectUtils != null) {
            mScreenShotDetectUtils.onDestroy();
        }
    }

    /**
     * Stays -1 until the first send; failedSendPicCode sets it to 1 when the user agrees to
     * register.
     */
    int currentPicCodeComeFrom = -1;

    /**
     * Bridges the picture-code dialog to the presenter. from picks the verify type and is updated
     * on every dialog show or refresh.
     */
    public class VertifyDialogListenerImpl implements VertifyCodeDialog.VertifyDialogListener {
        public VertifyDialogListenerImpl(int comeFrom) {
            from = comeFrom;
        }

        int from;

        /**
         * Requests a fresh picture using the shared nationCode, mobileNum and email fields; the
         * response comes back through successSendPicCode or failedSendPicCode.
         */
        @Override
        public void onReset() {
            String token = LoginUiUtils.getVerifyCodeTypeByComefrom(from);

            mPresenter.sendPicCode(nationCode, mobileNum, token, LoginUiUtils.getLoginType
                    (isPhoneLogin), email, LoginRegisterOrVerifyOrFindOrBandAct.this);
            // 从服务器重新刷新图片
        }

        /**
         * Sends the typed picture code for checking; the presenter reports back through
         * showPicCodeLoading, then successCheckPicCode or failedCheckPicCode.
         */
        @Override
        public void onOver(String picCode) {
            // 对验证码进行校验
            String token = LoginUiUtils.getVerifyCodeTypeByComefrom(from);

            mPresenter.checkPicCode(picCode, token, LoginUiUtils.getLoginType(isPhoneLogin), LoginRegisterOrVerifyOrFindOrBandAct.this);
        }

        @Override
        public void onClose() {
        }
    }

    /**
     * Reuses a showing dialog by only swapping its picture URL; a dismissed one is discarded and
     * rebuilt. The single listener instance is kept across dialogs, but its from is overwritten
     * with the given variant.
     */
    private void showOrUpdataVertifyDialog(String picCodeUrl, int comeFrom) {
        if (vertifyCodeDialog != null) {
            if (!vertifyCodeDialog.isShowing()) {
                vertifyCodeDialog = null;
            }
        }
        if (null == vertifyDialogListener) {
            vertifyDialogListener = new VertifyDialogListenerImpl(comeFrom);
        }
        vertifyDialogListener.from = comeFrom;

        if (null == vertifyCodeDialog) {
            vertifyCodeDialog = new VertifyCodeDialog(this, picCodeUrl);
            vertifyCodeDialog.setGraphListener(vertifyDialogListener);
            vertifyCodeDialog.show();
        } else {
            vertifyCodeDialog.updatePicUrl(picCodeUrl);
        }
    }

    @Override
    public void successUserLogin(Object result, int code, String message) {

    }

    @Override
    public void failedUserFlashLogin(Object result, int code, String message) {
    }

    /**
     * Changing the nation code clears the number, because the length limit and spacing rules
     * depend on the code.
     */
    @Override
    public void selectNationCode(String text, int selectIndex) {
        tvNationCode.setText(text);
        edtMobile.setText("");
        nationCode = text;
        edtMobile.setFilters(new InputFilter[]{new InputFilter
                .LengthFilter(LoginUiUtils.getNumberLength(nationCode))});
    }


    @Override
    public void mobileError() {
        TopHintManager.showErrorShort(this, getString(R.string.login_mobile_edit_error));
    }

    /**
     * After a verify-code send, the returned transaction id is stored with tokenType 1. A picture
     * URL in the reply means a picture check comes first; otherwise it navigates straight to the
     * code screen, and for "phone" only when both nation code and number are non-empty.
     */
    @Override
    public void successSendVertifyCode(Object result, String addressType, int code, String message) {
        hideLoading();
        if (result != null && result instanceof VertifyCodeData) {
            VertifyCodeData data = (VertifyCodeData) result;

            BshBaseMapPars.token_send_verify_code = data.getTransId();
            BshBaseMapPars.tokenType = 1;
            String picCodeUrl = data.getPicCode();
            if (!TextUtils.isEmpty(picCodeUrl)) {
                // 显示图片
                showOrUpdataVertifyDialog(picCodeUrl, currentPicCodeComeFrom);
            } else {
                // 不显示图片，直接进入验证码
                if (addressType.equals("phone")) {
                    if (!TextUtils.isEmpty(nationCode) && !TextUtils.isEmpty(mobileNum)) {
                        LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, comeFrom, addressType, email, data);
                    }
                } else {
                    LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, comeFrom, addressType, email, data);
                }
            }
        }
    }

    @Override
    public void failedSendVertifyCode(Object result, int code, String message) {
        hideLoading();
        TopHintManager.showErrorShort(this, message);
    }

    /**
     * The dialog UI is reset before loading is hidden, so a refreshed picture starts clean. The
     * pic-code token is stored with tokenType 2, and a dialog appears only when a picture URL is
     * returned.
     */
    @Override
    public void successSendPicCode(Object result, int code, String message) {
        if (vertifyCodeDialog != null) {
            vertifyCodeDialog.initUI();
        }
        hideLoading();
        if (result == null) {
            return;
        }
        if (result instanceof PicCodeData) {
            PicCodeData data = (PicCodeData) result;
            String picCodeUrl = data.getPicCode();
            BshBaseMapPars.token_send_pic_code = data.getToken();
            BshBaseMapPars.tokenType = 2;
            if (!TextUtils.isEmpty(picCodeUrl)) {
                // 显示图片
                showOrUpdataVertifyDialog(picCodeUrl, currentPicCodeComeFrom);
            }

        }
    }

    @Override
    public void failedSendPicCode(Object result, int code, String message) {

        // PIC_UNREGISTER shows a prompt titled with the spaced number. Confirming sends a verify
        // code using the type for variant 1 and records 1 as the current variant, so any later
        // picture dialog uses that type.
        if (LoginHttpCodeConfig.PIC_UNREGISTER == code) {
            hideLoading();
            PromptDialog promptDialog = new PromptDialog(LoginRegisterOrVerifyOrFindOrBandAct.this);
            final String number = LoginUiUtils.getMobileNumInsertSpace(nationCode, mobileNum);
            promptDialog.setDialogTitle(number);
            promptDialog.setContent(R.string.login_dialog_login_tip);
            promptDialog.setNeutralVisible(View.GONE);
            promptDialog.setNegativeButton(R.string.common_cancel, null);
            promptDialog.setPositiveButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    String verifyCodeTypeByComefrom = LoginUiUtils.getVerifyCodeTypeByComefrom(1);
                    currentPicCodeComeFrom = 1;
                    mPresenter.sendVertifyCode(LoginUiUtils.getLoginType(isPhoneLogin), nationCode, email, mobileNum, verifyCodeTypeByComefrom
                            , LoginRegisterOrVerifyOrFindOrBandAct.this);
                    dialog.dismiss();
                }
            });
            promptDialog.show();
        } else {
            // Other failures are shown inside the picture dialog when it is open, leaving loading
            // to the dialog; otherwise loading is hidden and a top hint shows the message.
            if (vertifyCodeDialog != null && vertifyCodeDialog.isShowing()) {
                vertifyCodeDialog.updataError(message);
            } else {
                hideLoading();
                TopHintManager.showErrorShort(this, message);
            }
        }
    }

    /**
     * Dereferences vertifyCodeDialog directly, so it relies on a picture dialog having been
     * created by an earlier picture-code response.
     */
    @Override
    public void showPicCodeLoading() {
        vertifyCodeDialog.updataVertifingUI(true);
    }

    @Override
    public void successCheckPicCode(Object result, int code, String message) {
        if (vertifyCodeDialog == null) {
            return;
        }
        // The verifying state is cleared before the result is inspected, so the dialog is usable
        // again even when the result is null or of another type.
        vertifyCodeDialog.updataVertifingUI(false); // 先暂停图片验证码的验证
        if (result == null) {
            return;
        }
        if (result instanceof VertifyCodeData) {
            vertifyCodeDialog.dismiss();
            // Phone mode navigates only with a non-empty nation code and number. Email mode always
            // navigates, passing the email login type.
            if (isPhoneLogin) {
                if (!TextUtils.isEmpty(nationCode) && !TextUtils.isEmpty(mobileNum)) {
                    LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, comeFrom,
                            LoginUiUtils.getLoginType(isPhoneLogin), email, (VertifyCodeData) result);
                }
            } else {
                LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, comeFrom,
                        LoginUiUtils.getLoginType(false), email, (VertifyCodeData) result);
            }
        }
    }

    @Override
    public void failedCheckPicCode(Object result, int code, String message) {
        if (vertifyCodeDialog == null) {
            return;
        }
        vertifyCodeDialog.updataError(message);

    }

    /**
     * A LoginData result is handed to LoginSdkAction with its nation code, user name and email. If
     * building or running it throws, loading is hidden so the screen is not left blocked.
     */
    @Override
    public void successCheckThirdBand(Object result, int code, String message) {
        if (result == null) {
            return;
        }
        if (result instanceof LoginData) {
            try {
                LoginData data = (LoginData) result;
                String userName = null;
                String email = null;
                String nationcode = data.getNationCode();
                userName = data.getUserName();
                email = data.getEmail();
                new LoginSdkAction(this, data, nationcode, userName, email).execute();
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void failedCheckThirdBand(Object result, int code, String message) {
        hideLoading();
        // Only the CHECK_THIRD_BAND_FAILED code with a LoginData result stores its token and
        // routes to the third-party binding screen; any other failure just hides loading.
        if (code == LoginHttpCodeConfig.CHECK_THIRD_BAND_FAILED && result != null && result instanceof LoginData) {
            try {
                // 设置token
                BshBaseMapPars.token_check_third_failed = ((LoginData) result).getToken();
                LoginRouterUtils.gotoLoginBindThird();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean needStartJalnelixEngine() {
        return false;
    }
}
