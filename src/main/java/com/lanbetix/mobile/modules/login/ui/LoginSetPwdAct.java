/*
 * Activity screen where the user types a new password that is checked, hashed and sent to the
 * server, and then logs in. The entry field is masked and capped at 12 characters, and a show/hide
 * checkbox toggles the masking. Each text change runs updateStatus, which shows or hides the clear
 * icon and enables the commit button at 6 or more characters. On commit, the text must hold both a
 * letter and a digit before reSetOrSetPwd sends the hash with transId and a type mapped from
 * comeFrom. A successful set-password call is followed by a user-info request and then
 * LoginSdkAction; every request's Disposable goes into one CompositeDisposable that onDestroy
 * clears.
 */
package com.lanbetix.mobile.modules.login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.utils.LoginSdkAction;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.view.BTopBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * ARouter opens this screen through this path; it reads the extras comeFrom and transId.
 */
@Route(path = "/login/setpwdact")
public class LoginSetPwdAct extends BaseActivity {
    @BindView(R.id.title_bar)
    BTopBar titleBar;
    @BindView(R.id.iv_pwd_clear)
    ImageView ivPwdClear;
    @BindView(R.id.cb_see_pwd)
    CheckBox cbSeePwd;
    @BindView(R.id.btn_commit)
    Button loginBtn;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_main)
    LinearLayout llMain;


    /**
     * The empty default is replaced in initData by getStringExtra, which gives null when the extra
     * is absent; that value goes into the request as it is.
     */
    private String transId = "";
    /**
     * Created lazily by addDispose; it stays null until the first request and is set back to null
     * by unDispose.
     */
    CompositeDisposable mCompositeDisposable;
    RepositoryManager repositoryManager;
    /**
     * Defaults to 0 when the extra is missing; 4 selects the new-password title, and reSetOrSetPwd
     * maps the value to the request type.
     */
    int comeFrom;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.login_act_set_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginUiUtils.addLayoutListener(llMain, loginBtn);
        comeFrom = IntentCompat.getIntExtra(getIntent(), "comeFrom", 0);
        transId = getIntent().getStringExtra("transId");

        LoginUiUtils.openSoftKey(edtPsw, this);
        LoginUiUtils.disableCopyAndPaste(edtPsw);
        // The length filter caps input at 12 characters, and updateStatus needs at least 6, so a
        // submittable password has 6 to 12 characters.
        edtPsw.setFilters(new InputFilter[]{
                TextUtil.getEditTextInhibitInputSpace()
                , new InputFilter.LengthFilter(12)});

        // The field starts masked; the checkbox listener below swaps between masked and plain
        // display.
        edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        initTitle();
        initHint();

        repositoryManager = RepositoryManager.getInstance();


        edtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every edit re-runs the commit-button and clear-icon logic, so the button state
                // always follows the current length.
                updateStatus(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Requires focus and non-blank trimmed text, whereas updateStatus uses the raw
                // length without a focus check, so the two can set the icon differently.
                if (hasFocus && !TextUtils.isEmpty(edtPsw.getText().toString().trim())) {
                    ivPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivPwdClear.setVisibility(View.GONE);
                }
            }
        });
        cbSeePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                if (ischecked) {
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Both branches move the cursor back to the end, so a swap of the
                    // transformation method never leaves the caret at the start.
                    edtPsw.setSelection(edtPsw.getText().toString().length());
                } else {
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtPsw.setSelection(edtPsw.getText().toString().length());
                }
            }
        });

    }


    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and returns false without calling super; all other keys
        // go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initTitle() {
        // Value 4 is the find-password path named in the comment; every other value, 0 included,
        // gets the plain set-password title.
        if (comeFrom == 4) {//找回密码
            tvTitle.setText(R.string.login_set_new_pwd);
        } else {
            tvTitle.setText(R.string.login_set_pwd);
        }
    }

    private void initHint() {
        edtPsw.setHint(R.string.login_pwd_hint_forget_register);
    }

    /**
     * @return 判断是否是字母加数字
     */
    public static boolean isLetterDigit(String str) {
        // A string passes only if at least one character anywhere is a digit and at least one is a
        // letter. For example, "abc123" gives true, while "abcdef", "123456" and "" give false.
        // Character.isLetter also accepts non-Latin letters.
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        if (isDigit && isLetter) {
            return true;
        } else {
            return false;
        }
    }

    @OnClick({R.id.iv_pwd_clear, R.id.cb_see_pwd, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_clear:
                // Calling updateStatus directly with the now-empty text hides the icon and
                // disables the button.
                edtPsw.setText("");
                updateStatus(edtPsw.getText());
                break;
            case R.id.btn_commit:
                // The button is enabled only at 6 or more characters, so this adds the
                // letter-plus-digit rule. A failing password shows a tip and sends nothing.
                if (isLetterDigit(edtPsw.getText().toString()))
                    reSetOrSetPwd();
                else
                    TopHintManager.showErrorShort(LoginSetPwdAct.this, getString(R.string.login_pwd_check_tip));

                break;
            default:
                break;
        }
    }

    private void updateStatus(CharSequence s) {
        // Worked cases: length 6 shows the icon and enables the button, length 5 shows the icon
        // but disables the button, and length 0 disables the button and hides the icon.
        if (s.length() >= 6) {
            ivPwdClear.setVisibility(View.VISIBLE);
            loginBtn.setEnabled(true);
        } else {
            ivPwdClear.setVisibility(View.VISIBLE);
            loginBtn.setEnabled(false);
            if (s.length() == 0)
                ivPwdClear.setVisibility(View.GONE);
        }


    }

    /**
     * 通用重置密码，设置密码方法
     */
    private void reSetOrSetPwd() {
        // When LoginUiUtils.checkNet returns false, the method stops before the loading view is
        // shown or any request is built.
        if (!LoginUiUtils.checkNet(LoginSetPwdAct.this)) return;
        BshBaseMapPars params = new BshBaseMapPars();
        // Spaces are trimmed and stripped before hashing with ArmsUtils.enMD5LoginPwd, so only the
        // hashed value is put into params.
        String pwd = edtPsw.getText().toString().trim().replace(" ", "");
        pwd = ArmsUtils.enMD5LoginPwd(pwd);
        String type = LoginUiUtils.getResetPwdTypeByComefrom(comeFrom);
        params.put("userpwd", pwd);
        params.put("type", type);
        params.put("transId", transId);
        // Each completion path below calls hideLoading, on success as well as on failure.
        showLoading("");
        //需要走SDK登录流程
        LoginBusiness.setPswLogin(repositoryManager.obtainRetrofitService(LoginApi.class),
                new ILoginVertifyProcess() {
                    @Override
                    public void addDisposeCallback(Disposable disposable) {
                        // Registering the disposable lets onDestroy cancel this request if the
                        // screen closes first.
                        LoginSetPwdAct.this.addDispose(disposable);
                    }

                    @Override
                    public void successVertifyProcess(Object object, int code, String message) {
                        // The user-info request is nested here, so it runs only after the
                        // set-password call succeeds.
                        hideLoading();
                        //获取登录账户的信息、
                        LoginBusiness.getUserInfo(repositoryManager.obtainRetrofitService(LoginApi.class), new ILoginVertifyProcess() {
                            @Override
                            public void addDisposeCallback(Disposable disposable) {
                                // The nested request is registered in the same CompositeDisposable
                                // as the first one.
                                LoginSetPwdAct.this.addDispose(disposable);
                            }

                            @Override
                            public void successVertifyProcess(Object object, int code, String message) {
                                hideLoading();
                                // A success result that is not LoginData is dropped silently.
                                // Errors from the SDK login are printed and shown to the user.
                                if (object instanceof LoginData) {
                                    try {
                                        LoginData loginData = (LoginData) object;
                                        // LoginSdkAction receives the whole LoginData plus these
                                        // three fields read from it.
                                        String nationCode = loginData.getNationCode();
                                        String userName = loginData.getUserName();
                                        String email = loginData.getEmail();
                                        //调用SDK登录流程
                                        LoginSdkAction action = new LoginSdkAction(LoginSetPwdAct.this, loginData, nationCode, userName, email);
                                        action.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        TopHintManager.showErrorShort(LoginSetPwdAct.this, ExceptionHandler.handleErrorMessage(e).getMessage());
                                    }

                                }

                            }

                            @Override
                            public void failedVertifyProcess(Object object, int code, String message) {
                                hideLoading();
                                // A failed user-info request only shows the message; the SDK login
                                // is not attempted.
                                TopHintManager.showErrorShort(LoginSetPwdAct.this, message);
                            }
                        });
                    }

                    @Override
                    public void failedVertifyProcess(Object object, int code, String message) {
                        hideLoading();
                        // When setting the password fails, the message is shown and the user-info
                        // request never starts.
                        TopHintManager.showErrorShort(LoginSetPwdAct.this, message);
                    }
                }, params);


    }

    @Override
    public boolean needStartJalnelixEngine() {
        return false;
    }

    public void addDispose(Disposable disposable) {

        // The container is created lazily, so a fresh one is built after unDispose has set it to
        // null.
        if (mCompositeDisposable == null) {

            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
// 将所有 Disposable 放入集中处理

    }

    public void unDispose() {

        if (mCompositeDisposable != null) {
            // clear disposes every Disposable added so far, and nulling the field lets a later
            // addDispose start a new container.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending requests here stops their results from being delivered after the
        // Activity is gone.
        unDispose();

    }
}
