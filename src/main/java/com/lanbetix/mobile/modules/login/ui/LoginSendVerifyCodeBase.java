/*
 * Runs a screen where the user enters a phone number with a nation code, or an e-mail address,
 * accepts the agreement and requests a verification code. initData wires the listeners and reads
 * intent extras. Every edit calls isVisibleBtnLogin, which enables the send button only for valid
 * input, and a phone number under "+86" is regrouped with spaces. The send button calls the
 * presenter, whose callbacks either open a picture-code dialog when the reply carries a picCode or
 * route to the code-entry screen. Tokens from each reply are kept in static BshBaseMapPars fields.
 */
package com.lanbetix.mobile.modules.login.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.lanbetix.mobile.business.user.UserBusiness;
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
import com.lanbetix.mobile.modules.login.utils.TextWatcherAdapter;
import com.lanbetix.mobile.modules.login.widget.VertifyCodeDialog;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.utils.RegexUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LoginSendVerifyCodeBase<P extends LoginRegisterPresenter> extends LoginWithThirdBaseActivity<P> implements
    LoginRegisterContract.View {

  @BindView(R.id.edt_mobile)
  EditText edtMobile;
  @BindView(R.id.btn_send_code)
  Button btnSendCode;
  @BindView(R.id.iv_edit_close)
  ImageView ivEditClose;
  @BindView(R.id.ll_check)
  ImageView mCheckBox;
  @BindView(R.id.ll_bsh)
  LinearLayout llBsh;

  @BindView(R.id.tv_pwd_login)
  View tvPwdLogin;

  @BindView(R.id.view_wx)
  View tvWx;

  @BindView(R.id.view_qq)
  View tvQq;

  @BindView(R.id.layout_third_login)
  ViewGroup llThirdLogin;

  @BindView(R.id.ll_main)
  ViewGroup llMain;

  @BindView(R.id.tv_title_phone)
  TextView mTvTitlePhone;

  @BindView(R.id.tv_title_email)
  TextView mTvTitleEmail;

  @BindView(R.id.tv_nation_code)
  TextView tvNationCode;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.iv_edit_close_email)
  ImageView closeEmail;

  @BindView(R.id.ll_input_email)
  LinearLayout mInputEmail;
  @BindView(R.id.ll_input)
  LinearLayout mInputPwd;
  @BindView(R.id.edt_email)
  EditText editTextEmail;

  /**
   * Shared by the send click, the presenter callbacks and the dialog listener, and read back when
   * navigating. isVisibleBtnLogin overwrites mobileNum with the displayed text, spaces included,
   * on each phone-mode check.
   */
  String mobileNum;
  String nationCode;
  String email;
  /**
   * Read from the "comeFrom" extra, default 3. Value 2 gives the bind-third layout and 3 gives the
   * login layout. The value also picks the verify-code type sent to the presenter.
   */
  int comeFrom;

  /**
   * Stays null until a reply carries a picCode. The picture-code callbacks and showPicCodeLoading
   * dereference it, since they follow requests made while it is open.
   */
  VertifyCodeDialog vertifyCodeDialog;

  /**
   * Chooses which input is live and which send path is used. initData switches it to true first.
   */
  private boolean isPhoneLogin = false;

  @Override public void initData(Bundle savedInstanceState) {
    // Runs before the text watcher is attached, so a prefilled phone number here is not
    // reformatted. initViewByComeFrom runs last because its setText calls must reach the watcher.
    setChangeLoginView(true);
    initLoginView();
    LoginUiUtils.addLayoutListener(llMain, llBsh);
    LoginUiUtils.openSoftKey(edtMobile, LoginSendVerifyCodeBase.this);
    tvWx.setVisibility(View.GONE);
    String hint = String.valueOf(edtMobile.getHint());
    edtMobile.setHint(LoginUiUtils.getNormalStyleSpan(hint));
    edtMobile.addTextChangedListener(new TextWatcherAdapter() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        LoginSendVerifyCodeBase.this.updateUIForMobileEdit(s, start, before);
      }
    });
    edtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        // The clear icon shows only while the field has focus and holds non-blank text.
        if (hasFocus && !TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
          ivEditClose.setVisibility(View.VISIBLE);
        } else {
          ivEditClose.setVisibility(View.GONE);
        }
      }
    });
    edtMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's send action takes the same path as tapping the button, but only while the
        // button is enabled. Returning true for any other action or for a disabled button keeps
        // the event consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          if (btnSendCode.isEnabled()) {
            onViewClicked(btnSendCode);
            return false;
          } else {
            return true;
          }
        }
        return true;
      }
    });
    initViewByComeFrom(savedInstanceState);
  }

  private void initLoginView() {
    editTextEmail.setHint(LoginUiUtils.getNormalStyleSpan(String.valueOf(editTextEmail.getHint())));

    // A click on the tab that is already active is ignored, so its prefill is not run again.
    mTvTitlePhone.setOnClickListener(view -> {
      if (isPhoneLogin) return;
      setChangeLoginView(true);
    });
    mTvTitleEmail.setOnClickListener(view -> {
      if (!isPhoneLogin) return;
      setChangeLoginView(false);
    });

    closeEmail.setOnClickListener(view -> {
      editTextEmail.setText("");
    });
    editTextEmail.addTextChangedListener(new TextWatcherAdapter() {

      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Both branches re-run the button check, and only the clear icon's visibility differs.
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

  private boolean isEmailCorrect(String email) {
    String check =
        "[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@%\\-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*";
    Pattern regex = Pattern.compile(check);
    Matcher matcher = regex.matcher(email);
    return matcher.matches();
  }

  /**
   * Swaps the tab highlight and the visible input. INVISIBLE keeps the hidden input's layout
   * space, so the screen does not jump. The stored user name or e-mail is filled in only when it
   * is non-empty, and the button is then checked against the newly active input.
   */
  private void setChangeLoginView(boolean isPhoneLogin) {
    this.isPhoneLogin = isPhoneLogin;
    if (isPhoneLogin) {
      mTvTitlePhone.setTextColor(getResources().getColor(R.color.color_FF4E00));
      mTvTitlePhone.setTypeface(Typeface.DEFAULT_BOLD);
      mTvTitleEmail.setTextColor(getResources().getColor(R.color.color_A9A9A9));
      mTvTitleEmail.setTypeface(Typeface.DEFAULT);
      mInputPwd.setVisibility(View.VISIBLE);
      mInputEmail.setVisibility(View.INVISIBLE);
      String mobilePhone = UserBusiness.getInstance().getUserName();
      if (!TextUtils.isEmpty(mobilePhone)) {
        String phoneNum = LoginUiUtils.getMobileNumInsertSpace(nationCode, mobilePhone);
        edtMobile.setText(phoneNum);
      }
      isVisibleBtnLogin();
    } else {
      mTvTitleEmail.setTextColor(getResources().getColor(R.color.color_FF4E00));
      mTvTitleEmail.setTypeface(Typeface.DEFAULT_BOLD);
      mTvTitlePhone.setTextColor(getResources().getColor(R.color.color_A9A9A9));
      mTvTitlePhone.setTypeface(Typeface.DEFAULT);
      mInputPwd.setVisibility(View.INVISIBLE);
      mInputEmail.setVisibility(View.VISIBLE);
      String email = UserBusiness.getInstance().getEmail();
      if (!TextUtils.isEmpty(email)) {
        editTextEmail.setText(email);
      }
      isVisibleBtnLogin();
    }
  }

  private void initViewByComeFrom(Bundle savedInstanceState) {
    // Intent extras come first. With comeFrom 3 and no nationCode extra, the stored user's code
    // and number fill the fields.
    mobileNum = getIntent().getStringExtra("mobileNum");
    nationCode = getIntent().getStringExtra("nationCode");
    comeFrom = IntentCompat.getIntExtra(getIntent(), "comeFrom", 3);
    // The bind-third flow hides both third-party login and the password-login link.
    if (comeFrom == 2) {
      tvTitle.setText(R.string.login_bind_third);
      llBsh.setVisibility(View.VISIBLE);
      llThirdLogin.setVisibility(View.GONE);
      tvPwdLogin.setVisibility(View.GONE);
    } else if (comeFrom == 3) {
      if (TextUtils.isEmpty(nationCode)) {
        nationCode = UserBusiness.getInstance().getNationCode();
        if (!TextUtils.isEmpty(nationCode)) {
          tvNationCode.setText(formatNationCode(nationCode));
          String mobilePhone = UserBusiness.getInstance().getUserName();
          if (!TextUtils.isEmpty(mobilePhone)) {
            mobileNum = LoginUiUtils.getMobileNumInsertSpace(nationCode, mobilePhone);
            edtMobile.setText(mobileNum);
            edtMobile.setSelection(mobileNum.length());
          }
        }
      }
      tvTitle.setText(R.string.login_btn_login_text);
      llBsh.setVisibility(View.VISIBLE);
      // The inherited third-party button fields are assigned only in the login flow.
      btnLoginQq = tvQq;
      btnLoginWx = tvWx;
    }
    // Both branches show the formatted nation code, and only a non-empty number from getMoibleNum
    // fills the field.
    if (!TextUtils.isEmpty(LoginUiUtils.getMoibleNum(mobileNum))) {
      tvNationCode.setText(formatNationCode(nationCode));
      edtMobile.setText(mobileNum);
      edtMobile.setSelection(mobileNum.length());
    } else {
      tvNationCode.setText(formatNationCode(nationCode));
    }
    // The maximum length is derived from the label text, which by now has a leading "+".
    edtMobile.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(LoginUiUtils.getNumberLength(tvNationCode.getText().toString()))
    });
  }

  /**
   * Null or empty gives "+86". "86" becomes "+86", and "+1" is returned unchanged.
   */
  public static String formatNationCode(String stringExtra) {
    if (TextUtils.isEmpty(stringExtra)) {
      stringExtra = "+86";
    } else if (!stringExtra.startsWith("+")) {
      stringExtra = "+" + stringExtra;
    }
    return stringExtra;
  }

  // Enables the send button only for a valid phone number or e-mail address.
  private void isVisibleBtnLogin() {
    if (isPhoneLogin) {
      // Copies the label and the raw spaced text into the fields, so later callbacks see these
      // values until the send click normalises them.
      nationCode = tvNationCode.getText().toString();
      mobileNum = edtMobile.getText().toString();
      if (!RegexUtils.isMobilePhone(nationCode, mobileNum)) {
        btnSendCode.setEnabled(false);
      } else {
        btnSendCode.setEnabled(true);
      }
    } else if (!isEmailCorrect(editTextEmail.getText().toString())) {
      btnSendCode.setEnabled(false);
    } else {
      btnSendCode.setEnabled(true);
    }
  }

  /**
   * Toggles the agreement checkbox, whose selected state gates every click handled by
   * onViewClicked.
   */
  @OnClick({ 2131362902, 2131362914 }) public void acceptSecret(View view) {
    mCheckBox.setSelected(!mCheckBox.isSelected());
  }

  @OnClick({ 2131363940, 2131362673, 2131364026, 2131363745, 2131363747 }) public void clickFun(
      View view) {
    // Rapid repeat clicks are dropped before any case runs.
    if (ButtonUtils.isFastDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_edit_close:
        edtMobile.setText("");
        break;
      case R.id.tv_bsh: {
        Bundle bundle = new Bundle();
        bundle.putString("title_name", getString(R.string.logn_bsh_deal));
        bundle.putBoolean("isnot_share", true);
        WebRouter.navigation(this, ProtocolConfig.BSH_PROTOCOL, bundle);
        break;
      }
      case R.id.tv_bsh_secret: {
        Bundle bundle = new Bundle();
        bundle.putString("title_name", getString(R.string.login_bsh_secret));
        bundle.putBoolean("isnot_share", true);
        WebRouter.navigation(this, ProtocolConfig.BSH_PRIVACY, bundle);
        break;
      }
      case R.id.tv_pwd_login:
        // All three inputs and the current mode are passed on, so the password screen can receive
        // whichever one is active.
        String code = tvNationCode.getText().toString().trim();
        String phone = edtMobile.getText().toString().trim();
        String emailText = editTextEmail.getText().toString().trim();
        LoginRouterUtils.gotoLoginPasswordAct(isPhoneLogin, code, phone, emailText);
        break;
      default:
    }
  }

  @OnClick({ 2131362020, 2131363745, 2131364311, 2131364286, 2131363747 }) public void onViewClicked(
      View view) {
    // The double-click check and then the agreement check run before the switch. Any bound view
    // shows the hint toast while the box is unticked.
    if (ButtonUtils.isFastDoubleClick()) {
      return;
    }
    if (!mCheckBox.isSelected()) {
      Toast.makeText(getApplication(), R.string.hint_secret, Toast.LENGTH_SHORT).show();
      return;
    }

    switch (view.getId()) {
      case R.id.btn_send_code:
        // The login type follows the active tab, and the verify-code type follows comeFrom.
        String loginType = LoginUiUtils.getLoginType(isPhoneLogin);
        String verifyCodeTypeByComefrom =
            LoginUiUtils.getVerifyCodeTypeByComefrom(comeFrom);
        if (isPhoneLogin) {
          nationCode = LoginUiUtils.getNationCode(tvNationCode.getText().toString());
          mobileNum = LoginUiUtils.getNationCode(edtMobile.getText().toString());
          mPresenter.sendVertifyCode(loginType, nationCode, email,  mobileNum,
              verifyCodeTypeByComefrom, LoginSendVerifyCodeBase.this);
        } else {
          // In e-mail mode only email is refreshed, and nationCode and mobileNum keep whatever
          // earlier steps left in them.
          this.email = editTextEmail.getText().toString().trim();
          mPresenter.sendVertifyCode(loginType, nationCode, email,  mobileNum,
              verifyCodeTypeByComefrom, LoginSendVerifyCodeBase.this);
        }
        break;
      default:
    }
  }

  private boolean isMobileDisplay() {
    // True only for the exact label "+86". Other codes keep the number unformatted.
    if (tvNationCode.getText().toString().equals("+86")) {
      return true;
    }
    return false;
  }

  private void updateUIForMobileEdit(CharSequence s, int start, int before) {
    // The clear icon and the button state are updated on every change, before any reformatting.
    if (s == null || s.length() == 0) {
      ivEditClose.setVisibility(View.GONE);
      isVisibleBtnLogin();
      return;
    } else {
      ivEditClose.setVisibility(View.VISIBLE);
      isVisibleBtnLogin();
    }

    if (!isMobileDisplay()) {
      return;
    }

    // Reformat the number as "xxx xxxx xxxx", dropping spaces typed elsewhere
    StringBuilder sb = new StringBuilder();
    // Spaces are kept only at positions 3 and 8, and a space is inserted whenever the builder
    // reaches 4 or 9 characters. Typing "13812345678" yields "138 1234 5678".
    for (int i = 0; i < s.length(); i++) {
      if (i != 3 && i != 8 && s.charAt(i) == ' ') {
        continue;
      } else {
        sb.append(s.charAt(i));
        if (sb.length() == 4 || sb.length() == 9) {
          if (sb.charAt(sb.length() - 1) != ' ') {
            sb.insert(sb.length() - 1, ' ');
          }
        }
      }
    }

    // The text is rewritten only when it differs. The setText call re-enters this method with text
    // that is already formatted, so the recursion stops there.
    if (!sb.toString().equals(s.toString())) {
      // The cursor starts after the edited character. Typing "1381" gives start 3 and before 0,
      // and since sb has a space at 3 the index becomes 5, after the new "1". For a one-character
      // delete landing elsewhere, the index steps back one.
      int index = start + 1;
      if (sb.charAt(start) == ' ') {
        if (before == 0) {
          index++;
        } else {
          edtMobile.setText(sb.subSequence(0, sb.length() - 1));
          index--;
        }
      } else {
        if (before == 1) {
          index--;
        }
      }
      edtMobile.setText(sb.toString());
      edtMobile.setSelection(index);
    }
  }

  private void showOrUpdataVertifyDialog(String picCode) {
    // A dismissed dialog is discarded so that a fresh one is built and shown. A dialog that is
    // still showing only gets the new picture.
    if (vertifyCodeDialog != null && !vertifyCodeDialog.isShowing()) {
      vertifyCodeDialog = null;
    }
    if (vertifyCodeDialog == null) {
      vertifyCodeDialog = new VertifyCodeDialog(this, picCode);
      vertifyCodeDialog.setGraphListener(vertifyDialogListener);
      vertifyCodeDialog.show();
    } else {
      vertifyCodeDialog.updatePicUrl(picCode);
    }
  }

  @Override public void showLoading() {
    super.showLoading();
    // Also calls the overload with an empty message after the parent's loading display.
    showLoading("");
  }

  @Override public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.login_act_send_code;
  }

  @Override public void selectNationCode(String nationCode, int nationIndex) {
    // Changing the nation code clears the number and recomputes the maximum length for the new
    // code.
    tvNationCode.setText(nationCode);
    edtMobile.setText("");
    this.nationCode = nationCode;
    edtMobile.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(LoginUiUtils.getNumberLength(this.nationCode))
    });
  }

  @Override public void mobileError() {
    TopHintManager.showErrorShort(this, getString(R.string.login_mobile_edit_error));
  }

  @Override public void successSendVertifyCode(Object object, String loginType, int statusCode,
      String msg) {
    hideLoading();
    if (object instanceof VertifyCodeData) {
      VertifyCodeData vertifyCodeData = (VertifyCodeData) object;
      // Saves the transaction id with tokenType 1 to mark which token was stored last.
      BshBaseMapPars.token_send_verify_code = vertifyCodeData.getTransId();
      BshBaseMapPars.tokenType = 1;
      String picCode = vertifyCodeData.getPicCode();
      // A non-empty picCode means a picture check must pass first. Otherwise the code screen opens
      // directly.
      if (!TextUtils.isEmpty(picCode)) {
        showOrUpdataVertifyDialog(picCode);
      } else {
        if (loginType.equals("phone")) {
          // Phone navigation needs both nationCode and mobileNum to be non-empty. E-mail
          // navigation has no such check.
          if (!TextUtils.isEmpty(nationCode) && !TextUtils.isEmpty(mobileNum)) {
            LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, comeFrom, loginType, email, vertifyCodeData);
          }
        } else {
          LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, comeFrom, loginType, email,  vertifyCodeData);
        }
      }
    }
  }

  @Override
  public void failedSendVertifyCode(Object object, int statusCode, String msg) {
    hideLoading();
    TopHintManager.showErrorShort(this, msg);
  }

  @Override
  public void successSendPicCode(Object object, int statusCode, String msg) {
    // Resets the dialog before the new picture arrives. A returned token replaces the stored one
    // with tokenType 2.
    vertifyCodeDialog.initUI();
    if (object != null && object instanceof PicCodeData) {
      PicCodeData picCodeData = (PicCodeData) object;
      String picCode = picCodeData.getPicCode();
      BshBaseMapPars.token_send_pic_code = picCodeData.getToken();
      BshBaseMapPars.tokenType = 2;
      if (!TextUtils.isEmpty(picCode)) {
        showOrUpdataVertifyDialog(picCode);
      }
    }
  }

  @Override public void failedSendPicCode(Object object, int statusCode, String msg) {
    vertifyCodeDialog.updataError(msg);
  }

  @Override public void successCheckPicCode(Object object, int statusCode, String msg) {
    // Leaves the verifying state first. A null result keeps the dialog open for another try.
    vertifyCodeDialog.updataVertifingUI(false);
    if (object != null) {
      vertifyCodeDialog.dismiss();
      if (object instanceof VertifyCodeData) {
        VertifyCodeData vertifyCodeData = (VertifyCodeData) object;
        // After a picture check, phone navigation uses a null email and needs both nationCode and
        // mobileNum to be non-empty. Email navigation passes the email with no check.
        String loginType = LoginUiUtils.getLoginType(isPhoneLogin);
        if (!isPhoneLogin
            || (!TextUtils.isEmpty(nationCode) && !TextUtils.isEmpty(mobileNum))) {
          LoginRouterUtils.gotoLoginCodeAct(nationCode, mobileNum, comeFrom,
              loginType, isPhoneLogin ? null : email, vertifyCodeData);
        }
      }
    }
  }

  @Override public void failedCheckPicCode(Object object, int statusCode, String msg) {
    vertifyCodeDialog.updataError(msg);
  }

  @Override
  public void successCheckThirdBand(Object object, int statusCode, String msg) {
    // A bind-check success with LoginData hands the returned code, user name and e-mail to
    // LoginSdkAction. Any exception only hides loading.
    if (object != null && object instanceof LoginData) {
      try {
        LoginData loginData = (LoginData) object;
        String nationCode = loginData.getNationCode();
        String mobile = loginData.getUserName();
        String email = loginData.getEmail();
        LoginSdkAction loginSdkAction =
            new LoginSdkAction(this,  loginData, nationCode, mobile, email);
        loginSdkAction.execute();
      } catch (Exception e) {
        e.printStackTrace();
        hideLoading();
      }
    }
  }

  @Override public void failedCheckThirdBand(Object object, int statusCode, String msg) {
    // Loading is hidden for every failure status.
    hideLoading();
    // Only CHECK_THIRD_BAND_FAILED with LoginData stores the token and opens the bind-third screen.
    // Other failures just hide loading.
    if (statusCode == LoginHttpCodeConfig.CHECK_THIRD_BAND_FAILED
        && object != null
        && object instanceof LoginData) {
      try {
        LoginData loginData = (LoginData) object;
        String token = loginData.getToken();
        BshBaseMapPars.token_check_third_failed
            = token;
        LoginRouterUtils.gotoLoginBindThird();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void successUserLogin(Object object, int statusCode, String msg) {
    // Same hand-off as successCheckThirdBand. Loading is hidden here only when an exception is
    // caught.
    if (object instanceof LoginData) {
      LoginData loginData = (LoginData) object;
      try {
        String nationCode = loginData.getNationCode();
        String mobile = loginData.getUserName();
        String email = loginData.getEmail();
        LoginSdkAction loginSdkAction =
            new LoginSdkAction(this,  loginData, nationCode, mobile, email);
        loginSdkAction.execute();
      } catch (Exception e) {
        e.printStackTrace();
        hideLoading();
      }
    }
  }

  @Override public void showPicCodeLoading() {
    // Puts the open dialog into its verifying state until a check callback arrives.
    vertifyCodeDialog.updataVertifingUI(true);
  }

  /**
   * Flash-login failures get no handling on this screen.
   */
  @Override
  public void failedUserFlashLogin(Object object, int statusCode, String msg) {

  }

  /**
   * Connects the picture-code dialog to the presenter, with this activity passed as the view.
   * onReset requests a new picture using the current nationCode, mobileNum and email. onOver
   * submits the typed answer for checking. onClose does nothing.
   */
  VertifyCodeDialog.VertifyDialogListener
      vertifyDialogListener = new VertifyCodeDialog.VertifyDialogListener() {
    @Override public void onReset() {
      String verifyCodeType =
          LoginUiUtils.getVerifyCodeTypeByComefrom(comeFrom);
      mPresenter.sendPicCode(nationCode, mobileNum, verifyCodeType, LoginUiUtils
          .getLoginType(isPhoneLogin), email, LoginSendVerifyCodeBase.this);
    }

    @Override public void onOver(String vertifyCode) {
      String verifyCodeType =
          LoginUiUtils.getVerifyCodeTypeByComefrom(comeFrom);
      mPresenter.checkPicCode(vertifyCode, verifyCodeType, LoginUiUtils
          .getLoginType(isPhoneLogin), LoginSendVerifyCodeBase.this);
    }

    @Override public void onClose() {

    }
  };
}
