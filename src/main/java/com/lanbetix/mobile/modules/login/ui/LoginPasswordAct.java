package com.lanbetix.mobile.modules.login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.ProtocolConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.business.repository.HomeRepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.ConfigListData;
import com.lanbetix.mobile.model.XPGUserInfo;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.model.PicCodeData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.modules.login.mvp.LoginPwdContract;
import com.lanbetix.mobile.modules.login.mvp.LoginPwdPresenter;
import com.lanbetix.mobile.modules.login.utils.LoginHttpCodeConfig;
import com.lanbetix.mobile.modules.login.utils.LoginRouterUtils;
import com.lanbetix.mobile.modules.login.utils.LoginSdkAction;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.modules.login.utils.TextWatcherAdapter;
import com.lanbetix.mobile.modules.login.widget.VertifyCodeDialog;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.RegexUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.cytebex.smarthome.ui.modules.home.HomeApi;
import com.cytebex.smarthome.utils.AliMqttUtils;

import java.util.regex.Pattern;

/**
 * 用户密码登录界面
 */
@Route(path = "/login/passwordact")
public class LoginPasswordAct extends LoginWithThirdBaseActivity<LoginPwdPresenter> implements LoginPwdContract.View {

    @BindView(R.id.ll_main)
    LinearLayout llMain;

    @BindView(R.id.tv_nation_code)
    TextView tvNationCode;
    /**
     * Nation code last taken from the intent, the nation-code view or selectNationCode, and reused
     * for login, navigation and the unregistered-account dialog.
     */
    String nationCode;

    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    /**
     * Phone number last read from the mobile field; trim removes only outer whitespace, so the
     * group spaces added for +86 stay in it.
     */
    String mobileNum;

    @BindView(R.id.edt_psw)
    EditText edtPsw;
    /**
     * Written only by isVisibleBtnLogin for its length check; the login click reads the password
     * field directly instead.
     */
    String userPwd;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.iv_edit_close)
    ImageView ivEditClose;        //删除手机号码

    @BindView(R.id.view_wx)
    View tvWx;

    @BindView(R.id.view_qq)
    View tvQq;

    /**
     * Its selected state stands for acceptance of the terms; a password login is refused with a
     * toast while it is not selected.
     */
    @BindView(R.id.ll_password_check)
    ImageView mCheckBox;

    @OnClick({R.id.ll_password_check, R.id.tv_bsh_secret})
    public void acceptSecret(View view) {
        // Both the check view and its text label toggle the same selected state.
        mCheckBox.setSelected(!mCheckBox.isSelected());
    }

    @BindView(R.id.iv_pwd_clear)
    ImageView ivPwdClear;       //删除密码

    @BindView(R.id.cb_see_pwd)
    CheckBox cbSeePwd;

    @BindView(R.id.ll_input_email)
    LinearLayout mInputEmail;

    @BindView(R.id.ll_input)
    LinearLayout mInputPhone;

    @BindView(R.id.edt_email)
    EditText editTextEmail;

    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;

    @BindView(R.id.tv_title_phone)
    TextView mTvTitlePhone;

    @BindView(R.id.tv_title_email)
    TextView mTvTitleEmail;

    /**
     * Chooses between phone and email mode; initData overwrites this default from the intent, and
     * afterwards only setChangeLoginView changes it.
     */
    private boolean isPhoneLogin = false;

    HomeRepositoryManager repositoryManager;

    /**
     * Kept while showing so a new picture replaces the old one; once it is no longer showing,
     * showOrUpdataVertifyDialog creates a fresh one.
     */
    VertifyCodeDialog vertifyCodeDialog;
    /**
     * onReset asks for a new picture and onOver submits the typed code; onClose does nothing.
     */
    VertifyCodeDialog.VertifyDialogListener vertifyDialogListener = new VertifyCodeDialog.VertifyDialogListener() {
        @Override
        public void onReset() {
            // Argument 1 is the same came-from value that every verify-code request on this screen
            // passes.
            String comeFrom = LoginUiUtils.getVerifyCodeTypeByComefrom(1);
            // Requests a new picture for the account of the current login type.
            mPresenter.sendPicCode(nationCode, mobileNum, comeFrom, LoginUiUtils.getLoginType(isPhoneLogin), email, LoginPasswordAct.this);
        }

        @Override
        public void onOver(String code) {
            String comeFrom = LoginUiUtils.getVerifyCodeTypeByComefrom(1);
            // Submits the code typed into the dialog for the current login type.
            mPresenter.checkPicCode(code, comeFrom, LoginUiUtils.getLoginType(isPhoneLogin), LoginPasswordAct.this);
        }

        @Override
        public void onClose() {

        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.login_act_login_pwd;
    }

    /**
     * Starts from the intent extra; in email mode isVisibleBtnLogin overwrites it with the email
     * field's text on every check.
     */
    String email;

    @Override
    public boolean needStartJalnelixEngine() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The repository is kept for getProfileList, which builds the profile service from it.
        repositoryManager = HomeRepositoryManager.getInstance();
        HomeRepositoryManager.initManager(this);
        LoginUiUtils.addLayoutListener(llMain, tvForgotPwd);
        LoginUiUtils.disableCopyAndPaste(edtPsw);
        edtPsw.setFilters(new InputFilter[]{TextUtil.getEditTextInhibitInputSpace()});
        // The password starts masked; cbSeePwd switches between masked and plain text.
        edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edtMobile.setHint(LoginUiUtils.getNormalStyleSpan(String.valueOf(edtMobile.getHint())));
        edtPsw.setHint(LoginUiUtils.getNormalStyleSpan(String.valueOf(edtPsw.getHint())));
        // setRawInputType changes only the keyboard type, leaving the password transformation set
        // above in place.
        edtPsw.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        // The account values passed in by the caller; isPhoneLogin defaults to true when the extra
        // is absent.
        mobileNum = getIntent().getStringExtra("mobileNum");
        nationCode = getIntent().getStringExtra("nationCode");
        email = getIntent().getStringExtra("email");
        isPhoneLogin = getIntent().getBooleanExtra("isPhoneLogin", true);
        // Runs before any text watcher is attached, so text it prefills from the stored user name
        // or email does not trigger formatting or the button check.
        setChangeLoginView(isPhoneLogin);
        if (!isPhoneLogin) {
            LoginUiUtils.openSoftKey(editTextEmail, this);
        } else {
            LoginUiUtils.openSoftKey(edtMobile, this);
        }
        initLoginView();
        // Set after initLoginView has attached the email watcher, so this also runs
        // isVisibleBtnLogin.
        if (!TextUtils.isEmpty(email)) {
            editTextEmail.setText(email);
        }
        //获取当前的国际电话区号
        if (!TextUtils.isEmpty(nationCode)) {
            tvNationCode.setText(nationCode);
            //获取账号
            if (!TextUtils.isEmpty(mobileNum)) {
                edtMobile.setText(mobileNum);
                edtMobile.setSelection(mobileNum.length());
                // When the passed number already has the full length for this nation code, focus
                // moves straight to the password.
                if (LoginUiUtils.getNumberLength(nationCode) == mobileNum.length()) {
                    edtPsw.requestFocus();
                }
            }
        } else {
            // Only the view shows "+86"; the nationCode field stays as passed until a handler
            // reads it back from the view.
            tvNationCode.setText("+86");
        }

        // The limit counts every character, including the spaces that the +86 formatting inserts;
        // selectNationCode applies it again for a new code.
        edtMobile.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(LoginUiUtils.getNumberLength(nationCode))
        });
        // Every change to the number refreshes the clear icon and login button and, for +86,
        // regroups the digits.
        edtMobile.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LoginPasswordAct.this.updataUIForMobileEdit(s, start, before);
            }
        });
        // The clear icon shows only while the field has focus and holds non-blank text.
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
        edtPsw.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updataUIForPwdEdit(s);
            }
        });
        edtPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edtPsw.getText().toString().trim())) {
                    ivPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivPwdClear.setVisibility(View.GONE);
                }
            }
        });
        // Swapping the transformation method changes only how the password is drawn; the cursor is
        // then put back at the end.
        cbSeePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtPsw.setSelection(edtPsw.getText().toString().length());
                } else {
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtPsw.setSelection(edtPsw.getText().toString().length());
                }
            }
        });
        //处理监听软键盘事件
        edtPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key takes the same path as the button, but only while the
                // button is enabled.
                if (actionId == EditorInfo.IME_ACTION_DONE && btnLogin.isEnabled()) {
                    //这里添加按键处理
                    onViewClicked(btnLogin);
                }
                // Returning false lets the keyboard's own handling of the action run as well.
                return false;
            }
        });
        // Hands the two third-party login views to the inherited fields btnLoginQq and btnLoginWx.
        btnLoginQq = tvQq;
        btnLoginWx = tvWx;
        tvTopbarRight.setVisibility(View.GONE);
        LoginUiUtils.resetLoginFailData();
    }

    /**
     * Wires the mode tabs and the email field; the email watcher refreshes the clear icon and the
     * login button on each edit.
     */
    private void initLoginView() {
        editTextEmail.setHint(LoginUiUtils.getNormalStyleSpan(String.valueOf(editTextEmail.getHint())));

        // Each tab returns early when its mode is already active, so tapping it again does not
        // refill the field from the stored account.
        mTvTitlePhone.setOnClickListener(v -> {
            if (isPhoneLogin) return;
            setChangeLoginView(true);
        });
        mTvTitleEmail.setOnClickListener(v -> {
            if (!isPhoneLogin) return;
            setChangeLoginView(false);
        });

        // Clearing the text fires the watcher below, which hides this icon again.
        closeEmail.setOnClickListener(v -> editTextEmail.setText(""));
        editTextEmail.addTextChangedListener(new TextWatcherAdapter() {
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

    @BindView(R.id.iv_edit_close_email)
    ImageView closeEmail;        //删除邮箱

    private boolean isEmailCorrect(String mEmail) {
        Pattern p = Pattern.compile("[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@%\\-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*");
        return p.matcher(mEmail).matches();
    }

    /**
     * Records the mode, highlights the chosen tab and shows its input group; the other group is
     * made INVISIBLE, so it keeps its space in the layout.
     */
    private void setChangeLoginView(boolean isPhone) {
        isPhoneLogin = isPhone;
        if (isPhoneLogin) {
            mTvTitlePhone.setTextColor(getResources().getColor(R.color.color_FF4E00));
            mTvTitlePhone.setTypeface(Typeface.DEFAULT_BOLD);

            mTvTitleEmail.setTextColor(getResources().getColor(R.color.color_A9A9A9));
            mTvTitleEmail.setTypeface(Typeface.DEFAULT);

            mInputPhone.setVisibility(View.VISIBLE);
            // The stored user name is spaced for the current nation code before it fills the phone
            // field.
            mInputEmail.setVisibility(View.INVISIBLE);
            //获取账号
            String userName = UserBusiness.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                userName = LoginUiUtils.getMobileNumInsertSpace(nationCode, userName);
                edtMobile.setText(userName);
            }
        } else {
            mTvTitleEmail.setTextColor(getResources().getColor(R.color.color_FF4E00));
            mTvTitleEmail.setTypeface(Typeface.DEFAULT_BOLD);

            mTvTitlePhone.setTextColor(getResources().getColor(R.color.color_A9A9A9));
            mTvTitlePhone.setTypeface(Typeface.DEFAULT);

            mInputPhone.setVisibility(View.INVISIBLE);
            mInputEmail.setVisibility(View.VISIBLE);
            // This local hides the field of the same name; setting the text fires the email
            // watcher once it is attached, and that watcher copies the text into the field through
            // isVisibleBtnLogin.
            String email = UserBusiness.getInstance().getEmail();
            if (!TextUtils.isEmpty(email)) {
                editTextEmail.setText(email);
            }
        }
    }

    /**
     * One handler for the login, clear, code-login, forgot-password and other taps.
     */
    @OnClick({R.id.phone_pwd_login, R.id.iv_edit_close, R.id.iv_pwd_clear, R.id.btn_login,
            R.id.tv_forgot_pwd, R.id.tv_topbar_right, R.id.view_wx, R.id.view_qq})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are ignored.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_login:
                //登录验证
                if (!mCheckBox.isSelected() && (view.getId() == R.id.btn_login || view.getId() == R.id.view_wx
                        || view.getId() == R.id.view_qq)) {
                    // Without the terms check selected, login stops here with a toast.
                    Toast.makeText(getApplication(), R.string.hint_secret, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the account fresh from the views, so the presenter gets what is on screen
                // rather than an older field value.
                mobileNum = edtMobile.getText().toString().trim();
                nationCode = tvNationCode.getText().toString();
                String pwd = edtPsw.getText().toString().trim();
                // The failure count is kept per account: the phone number in phone mode, the email
                // otherwise.
                int times = isPhoneLogin ? LoginUiUtils.getLoginFailTimes(mobileNum) : LoginUiUtils.getLoginFailTimes(email);

                // For example, 4 recorded failures still allow a password login, while 5 or more
                // show the message below instead.
                if (times < 5) {
                    mPresenter.login(mobileNum, nationCode, pwd, this, LoginUiUtils.getLoginType(isPhoneLogin), email);
                } else {
                    TopHintManager.showErrorLong(this, "Too many wrong passwords. Please log in with a phone code");
                }
                break;

            case R.id.iv_edit_close:
                edtMobile.setText("");
                // Clears the number and refreshes the clear icon and the login button.
                updataUIForMobileEdit(edtMobile.getText(), 0, 0);
                break;

            case R.id.iv_pwd_clear:
                edtPsw.setText("");
                updataUIForPwdEdit(edtPsw.getText());
                break;

            //手机验证码登录
            case R.id.phone_pwd_login:
                mobileNum = edtMobile.getText().toString().trim();
                nationCode = tvNationCode.getText().toString();
                // Opens the code-login screen with whatever number and nation code are currently
                // entered.
                LoginRouterUtils.gotoLoginForVerifyCode(nationCode, mobileNum);
                break;

            case R.id.tv_forgot_pwd:
                mobileNum = edtMobile.getText().toString().trim();
                nationCode = tvNationCode.getText().toString();
                // The reset-password screen receives the mode and both account forms, so it can
                // continue with either one.
                LoginRouterUtils.gotoResetPassword(nationCode,
                        mobileNum, isPhoneLogin, email);
                break;
            default:
                break;
        }
    }


    /**
     * 是否显示手机号码的格式化
     */
    private boolean isMobileDisplay() {
        // Only an exact "+86" in the nation-code view turns on the 3-4-4 grouping.
        String code = tvNationCode.getText().toString();
        if (code.equals("+86")) {
            return true;
        }
        return false;
    }


    /**
     * <p>
     * 判断是否可以点击登录
     * 号码正确且密码长度大于等于6
     */
    private void isVisibleBtnLogin() {
        // Re-reads mobileNum, userPwd, nationCode and, in email mode, email from the views, so
        // these fields change on every keystroke in any of the watched inputs.
        mobileNum = edtMobile.getText().toString();
        userPwd = edtPsw.getText().toString();
        nationCode = tvNationCode.getText().toString();
        // Phone mode needs a number that RegexUtils accepts for this nation code and a password of
        // at least 6 characters; for example, a 5-character password keeps the button disabled.
        if (isPhoneLogin) {
            if (!RegexUtils.isMobilePhone(nationCode, mobileNum)
                    || userPwd.length() < 6) {
                btnLogin.setEnabled(false);
                btnLogin.setBackgroundResource(R.drawable.common_btn_disabled_bg);
                btnLogin.setTextColor(Color.parseColor(getString(R.color.color_A9A9A9)));
            } else {
                btnLogin.setEnabled(true);
                btnLogin.setBackgroundResource(R.drawable.common_btn_normal_bg);
                btnLogin.setTextColor(Color.parseColor(getString(R.color.white)));
            }
        } else {
            email = editTextEmail.getText().toString();
            if (isEmailCorrect(email) && userPwd.length() >= 6) {
                btnLogin.setEnabled(true);
                btnLogin.setBackgroundResource(R.drawable.common_btn_normal_bg);
                btnLogin.setTextColor(Color.parseColor(getString(R.color.white)));
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setBackgroundResource(R.drawable.common_btn_disabled_bg);
                btnLogin.setTextColor(Color.parseColor(getString(R.color.color_A9A9A9)));
            }

        }
    }

    /**
     * 修改手机号码的界面显示
     *
     * @param s
     * @param start
     * @param before
     */
    private void updataUIForMobileEdit(CharSequence s, int start, int before) {
        //显示键盘删除
        if (s == null || s.length() == 0) {
            ivEditClose.setVisibility(View.GONE);
            isVisibleBtnLogin();
            return;
        }
        // A non-empty number shows the clear icon and re-checks the login button before any
        // regrouping.
        ivEditClose.setVisibility(View.VISIBLE);
        isVisibleBtnLogin();

        //格式化处理
        if (!isMobileDisplay()) {
            return;
        } else {// 3 4 4  分开显示手机号码
            // Rebuilds the text from its non-space characters, keeping whatever already sits at
            // index 3 or 8, even a space.
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < s.length(); index++) {
                if (index == 3 || index == 8 || s.charAt(index) != ' ') {//第四位或者第九位或者不是空白符
                    builder.append(s.charAt(index));
                    // When a digit lands as the 4th or 9th character, a space is put in front of
                    // it. For example, typing "1380" rebuilds as "138" followed by a space and
                    // "0".
                    if ((((builder.length() == 4) || (builder.length() == 9)) && ' ' != builder.charAt(builder.length() - 1))) {
                        builder.insert(builder.length() - 1, ' ');
                    }
                }
            }
            // A well-grouped number rebuilds to itself, so the re-entry caused by setText below
            // finds no difference and stops here.
            if (!builder.toString().equals(s.toString())) {
                // The cursor starts just after the edit: typing onto a space position moves it one
                // further to pass the space, while a one-character deletion moves it back. For
                // example, typing the 4th digit at start 3 gives "138 0" and places the cursor at
                // 5.
                int placeIndex = start + 1;
                if (builder.charAt(start) == ' ') {
                    if (before == 0) {
                        ++placeIndex;
                    } else {
                        // A deletion where a space now sits first sets the text without its last
                        // character; the full text is set again below and the cursor steps back by
                        // one.
                        edtMobile.setText(builder.subSequence(0, builder.length() - 1));
                        --placeIndex;
                    }

                } else {
                    if (before == 1) {
                        --placeIndex;
                    }
                }
                edtMobile.setText(builder.toString());
                edtMobile.setSelection(placeIndex);
            }
        }

    }

    /**
     * 修改密码界面显示
     * 有密码则显示删除密码图标，否则不显示
     *
     * @param s
     */
    private void updataUIForPwdEdit(CharSequence s) {
        // Shows the clear icon only for a non-empty password, then re-checks the button.
        if (s == null || s.length() == 0) {
            ivPwdClear.setVisibility(View.GONE);
        } else {
            ivPwdClear.setVisibility(View.VISIBLE);
        }
        isVisibleBtnLogin();
    }

    private void showOrUpdataVertifyDialog(String picBase64) {
        // A dialog that is no longer showing is dropped, so the next picture opens in a new dialog
        // bound to the same listener.
        if (vertifyCodeDialog != null && !vertifyCodeDialog.isShowing()) {
            vertifyCodeDialog = null;
        }
        if (vertifyCodeDialog == null) {
            vertifyCodeDialog = new VertifyCodeDialog(this, picBase64);
            vertifyCodeDialog.setGraphListener(vertifyDialogListener);
            vertifyCodeDialog.show();
        } else {
            // While the dialog is open, only its picture is replaced.
            vertifyCodeDialog.updatePicUrl(picBase64);
        }
    }

    @Override
    public void selectNationCode(String code, int position) {
        // The view is updated before the fields are cleared, so the watcher run by the clearing
        // already checks against the new code.
        tvNationCode.setText(code);
        edtMobile.setText("");
        edtPsw.setText("");
        nationCode = code;
        // The length limit follows the newly chosen nation code.
        edtMobile.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(LoginUiUtils.getNumberLength(nationCode))
        });
    }

    @Override
    public void mobileOrPwdError() {
        TopHintManager.showErrorShort(this, getString(R.string.login_mobile_or_pwd_edit_error));
    }

    /**
     * Handles three kinds of result: a LoginData is passed straight to LoginSdkAction; an
     * XPGUserInfo from getProfileList is first converted into a LoginData; a ConfigListData only
     * stores the MQTT settings.
     */
    @Override
    public void successLogin(Object data, int code, String msg) {
        hideLoading();
        if (data instanceof LoginData) {
            try {

                LoginData httpData = (LoginData) data;
                String nation = httpData.getNationCode();
                String number = httpData.getUserName();
                String email = httpData.getEmail();
                // Exceptions here are printed and dropped, so no failure callback follows.
                new LoginSdkAction(this, httpData, nation, number, email).execute();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

        } else if (data instanceof XPGUserInfo) {
            XPGUserInfo httpData = null;
            try {
                httpData = (XPGUserInfo) data;
                Log.d("samdebug", "the login Data is " + httpData);
                // The user id is stored before the conversion, so it is kept even if a later step
                // throws.
                BshShareBusiness.setUserId(httpData.getUserId() + "");
                String nation = httpData.getNationCode();
                // An empty nation code becomes "86", without a plus sign.
                if (TextUtils.isEmpty(nation)) {
                    nation = "86";
                }
                String number = httpData.getPhoneNumber();
                String email = httpData.getEmail();

                // Only non-empty profile values are copied, leaving the other LoginData fields as
                // they were constructed.
                LoginData loginData = new LoginData();
                loginData.setNationCode(nation);
                if (!TextUtils.isEmpty(number)) loginData.setUserName(number);
                if (!TextUtils.isEmpty(httpData.getNickName())) loginData.setNiceName(httpData.getNickName());
                if (!TextUtils.isEmpty(httpData.getAvatarUrl())) loginData.setPortraitUrl(httpData.getAvatarUrl());
                loginData.setUserNo(httpData.getUserId() + "");
                if (!TextUtils.isEmpty(httpData.getEmail())) loginData.setEmail(httpData.getEmail());
                new LoginSdkAction(this, loginData, nation, number, email).execute();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

        } else if (data instanceof ConfigListData) {
            try {
                ConfigListData httpData = (ConfigListData) data;
                Log.d("samdebug", "the login Data is " + httpData);
                BshShareBusiness.setMqtvUrl("tcp://" + httpData.getMqttConnection().getHost() + ":"
                        + httpData.getMqttConnection().getPort());
                BshShareBusiness.setMqtvTopics(httpData.getMqttTopics());

            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

        }
    }


    @Override
    public void failedLogin(Object err, int code, String msg) {
        // Any code other than PWD_NEW_LOGIN_UNREGISTER just shows the server message.
        hideLoading();
        String contentTitle;
        String loginDialogLoginTip;
        // PWD_NEW_LOGIN_UNREGISTER offers to send a verification code to the entered account. For
        // phone, the account is the number with spaces inserted, and that is the value passed on.
        if (code == LoginHttpCodeConfig.PWD_NEW_LOGIN_UNREGISTER) {
            if (isPhoneLogin) {
                loginDialogLoginTip = getString(R.string.login_dialog_login_tip);
                contentTitle = LoginUiUtils.getMobileNumInsertSpace(nationCode, mobileNum);
            } else {
                loginDialogLoginTip = getString(R.string.login_dialog_login_email_tip);
                contentTitle = email;
            }
            // Cancel only closes the dialog; confirm requests a verification code for the account
            // shown as the title, then closes it.
            PromptDialog promptDialog = new PromptDialog(this);
            promptDialog.setDialogTitle(contentTitle);
            promptDialog.setContent(loginDialogLoginTip);
            promptDialog.setNeutralVisible(View.GONE);
            promptDialog.setNegativeButton(R.string.common_cancel, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    promptDialog.dismiss();
                }
            });
            promptDialog.setPositiveButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    // Uses the same came-from value as the picture-code requests.
                    String comeType = LoginUiUtils.getVerifyCodeTypeByComefrom(1);
                    mPresenter.sendVertifyCode(nationCode, contentTitle, comeType, LoginPasswordAct.this,
                            LoginUiUtils.getLoginType(isPhoneLogin), email);
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
        } else {
            TopHintManager.showErrorShort(this, msg);
        }
    }

    @Override
    public void mobileError() {
        TopHintManager.showErrorShort(this, getString(R.string.login_mobile_edit_error));
    }

    @Override
    public void successSendVertifyCode(Object data, int code, String msg) {
        hideLoading();
        // Stores the transaction id with tokenType 1; successSendPicCode stores its own token with
        // tokenType 2, so tokenType marks which one was saved last.
        if (data != null && data instanceof VertifyCodeData) {
            VertifyCodeData httpData = (VertifyCodeData) data;
            BshBaseMapPars.token_send_verify_code = httpData.getTransId();
            BshBaseMapPars.tokenType = 1;
            String base64 = httpData.getPicCode();
            // If the reply carries a picture, that code must be solved first; otherwise the code
            // screen opens directly with type 3.
            if (!TextUtils.isEmpty(base64)) {
                showOrUpdataVertifyDialog(base64);
            } else {
                // In phone mode, nothing happens unless both nation code and number are set; email
                // mode navigates without that check.
                if (isPhoneLogin) {
                    if (!TextUtils.isEmpty(nationCode) && !TextUtils.isEmpty(mobileNum)) {
                        LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, 3, LoginUiUtils.getLoginType(isPhoneLogin), email, httpData);
                    }
                } else {
                    LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, 3, LoginUiUtils.getLoginType(false), email, httpData);
                }

            }
        }
    }

    @Override
    public void failedSendVertifyCode(Object err, int code, String msg) {
        hideLoading();
        TopHintManager.showErrorShort(this, msg);
    }

    @Override
    public void successSendPicCode(Object data, int code, String msg) {
        // Ends the dialog's loading state before the new picture or token is handled.
        vertifyCodeDialog.updataVertifingUI(false);
        if (data != null && data instanceof PicCodeData) {
            PicCodeData httpData = (PicCodeData) data;
            String base64 = httpData.getPicCode();
            // This token and tokenType 2 replace the values stored by successSendVertifyCode.
            BshBaseMapPars.token_send_pic_code = httpData.getToken();
            BshBaseMapPars.tokenType = 2;
            if (!TextUtils.isEmpty(base64)) {
                showOrUpdataVertifyDialog(base64);
            }
        }
    }

    @Override
    public void failedSendPicCode(Object err, int code, String msg) {
        // The error appears inside the picture dialog, which stays open.
        vertifyCodeDialog.updataError(msg);
    }

    @Override
    public void successCheckPicCode(Object data, int code, String msg) {
        // A null result only ends the loading state and leaves the dialog open.
        vertifyCodeDialog.updataVertifingUI(false);
        if (data != null) {
            vertifyCodeDialog.dismiss();
            if (!isPhoneLogin || (!TextUtils.isEmpty(nationCode) && !TextUtils.isEmpty(mobileNum))) {
                // Reached only once the picture code passes. A phone login needs the number and
                // code both set, or no navigation happens; an email login passes its email.
                LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, 1, LoginUiUtils.getLoginType(isPhoneLogin), email, (VertifyCodeData) data);
            }
        }
    }

    @Override
    public void failedCheckPicCode(Object err, int code, String msg) {
        // Shows the check failure in the dialog so the user can retry or reset.
        vertifyCodeDialog.updataError(msg);
    }

    @Override
    public void showPicCodeLoading() {
        // Shows the dialog's loading state while a picture request or check is in progress.
        vertifyCodeDialog.updataVertifingUI(true);
    }

    @Override
    public void getLoginSuccess() {
        // A successful login is followed by the profile fetch, whose result re-enters
        // successLogin.
        getProfileList();
    }

    @OnClick({R.id.tv_bsh_password_secret, R.id.tv_password_bsh})
    public void clickFun(View view) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bsh_password_secret:
                // Opens the privacy page in the web route with its title and the "isnot_share"
                // flag set to true.
                String url = ProtocolConfig.BSH_PRIVACY;
                String title = getString(R.string.login_bsh_secret);
                Bundle bundle = new Bundle();
                bundle.putString("title_name", title);
                bundle.putBoolean("isnot_share", true);
                WebRouter.navigation(LoginPasswordAct.this, url, bundle);
                break;

            case R.id.tv_password_bsh:
                String url2 = ProtocolConfig.BSH_PROTOCOL;
                String title2 = getString(R.string.logn_bsh_deal);
                Bundle bundle2 = new Bundle();
                bundle2.putString("title_name", title2);
                bundle2.putBoolean("isnot_share", true);
                WebRouter.navigation(LoginPasswordAct.this, url2, bundle2);
                break;


            default:
                break;
        }
    }

    private void getProfileList() {
        // singleOrError turns the stream into a Single, so the callback gets either a response or
        // a throwable; addDispose registers the subscription.
        addDispose(repositoryManager.obtainRetrofitService(HomeApi.class)
                .getUserProfile()
                .compose(RxUtils.rxSchedulerHelper())
                .singleOrError()
                .subscribe((response, throwable) -> {
                    Log.d("http", "====sam===>the result is " + String.valueOf(response) + " throwable");
                    if (response != null)
                        Log.d("http", "====sam===>the result is " + (response.code) + " throwable" + String.valueOf((Object) response.data));
                    // Code 0 passes the data to successLogin, whose XPGUserInfo branch converts
                    // and applies it.
                    if (response != null && response.code == 0) {
                        successLogin(response.data, 0, "");
                        // The same data is cast to XPGUserInfo here to pass its user id along.
                        AliMqttUtils.pushAli(((XPGUserInfo) response.data).getUserId() + "");
                    } else {
                        // Any other result, including a null response or an error, is reported as
                        // code -1 with the error's message, if any.
                        failedLogin(response != null ? response.data : null, -1,
                                throwable != null ? ExceptionHandler.handleErrorMessage(throwable).getMessage() : "");
                    }
                }));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The password field is cleared on every pause; this also fires its watcher, which hides
        // the clear icon and disables the login button.
        super.onPause();
        //清空密码
        edtPsw.setText("");
    }
}
