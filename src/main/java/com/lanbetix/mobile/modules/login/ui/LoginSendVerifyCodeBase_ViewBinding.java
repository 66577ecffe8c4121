/*
 * Connects the views of a LoginSendVerifyCodeBase screen to its fields and click handlers, and
 * later detaches them. The constructor looks up each view by id in the source view and stores it
 * in the target's field, casting it where a specific widget type is needed. It then attaches a
 * debouncing click listener that forwards to clickFun, onViewClicked or acceptSecret. Each view
 * that gets a listener is also kept in a private field here, so unbind can still remove the
 * listener after the target's fields have been nulled. unbind may run only once per instance.
 */
package com.lanbetix.mobile.modules.login.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class LoginSendVerifyCodeBase_ViewBinding implements Unbinder {
  /**
   * Screen being bound. unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private LoginSendVerifyCodeBase target;

  /**
   * Views that carry click listeners. Three of them (llDesView, tvBshView, tvBshSecretView) have
   * no matching target field, so these are the only references through which their listeners can
   * be removed.
   */
  private View tvNationCodeView;
  private View ivEditCloseView;
  private View btnSendCodeView;
  private View tvWxView;
  private View tvQqView;
  private View tvPwdLoginView;
  private View mCheckBoxView;
  private View llDesView;
  private View tvBshView;
  private View tvBshSecretView;

  public LoginSendVerifyCodeBase_ViewBinding(LoginSendVerifyCodeBase target) {
    // Searches from the window's decor view, so the activity's content must already be set. If a
    // required id is missing, ButterKnife fails with an exception whose message includes the
    // description string.
    this(target, target.getWindow().getDecorView());
  }

  public LoginSendVerifyCodeBase_ViewBinding(final LoginSendVerifyCodeBase target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_nation_code, "field 'tvNationCode' and method 'clickFun'");
    target.tvNationCode = Utils.castView(view, R.id.tv_nation_code, "field 'tvNationCode'", TextView.class);
    tvNationCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // debounced, so rapid repeated taps do not each reach clickFun.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFun(p0);
      }
    });
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_close, "field 'ivEditClose' and method 'clickFun'");
    target.ivEditClose = Utils.castView(view, R.id.iv_edit_close, "field 'ivEditClose'", ImageView.class);
    ivEditCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFun(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvWx and tvQq are stored as plain View with no cast, so any widget type under these ids
    // binds. Both forward to onViewClicked, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.view_wx, "field 'tvWx' and method 'onViewClicked'");
    target.tvWx = view;
    tvWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = view;
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBsh = Utils.findRequiredViewAsType(source, R.id.ll_bsh, "field 'llBsh'", LinearLayout.class);
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.layout_third_login, "field 'llThirdLogin'", ViewGroup.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'tvPwdLogin' and method 'clickFun'");
    target.tvPwdLogin = view;
    tvPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFun(p0);
      }
    });
    // The view with id ll_check is cast to ImageView, so a layout that puts another widget type
    // there fails here. Together with ll_des below, two views share the acceptSecret handler.
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'mCheckBox' and method 'acceptSecret'");
    target.mCheckBox = Utils.castView(view, R.id.ll_check, "field 'mCheckBox'", ImageView.class);
    mCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptSecret(p0);
      }
    });
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.ll_input_email, "field 'mInputEmail'", LinearLayout.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mInputPwd'", LinearLayout.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'editTextEmail'", EditText.class);
    target.closeEmail = Utils.findRequiredViewAsType(source, R.id.iv_edit_close_email, "field 'closeEmail'", ImageView.class);
    target.mTvTitlePhone = Utils.findRequiredViewAsType(source, R.id.tv_title_phone, "field 'mTvTitlePhone'", TextView.class);
    target.mTvTitleEmail = Utils.findRequiredViewAsType(source, R.id.tv_title_email, "field 'mTvTitleEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_des, "method 'acceptSecret'");
    llDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptSecret(p0);
      }
    });
    // For tv_bsh and tv_bsh_secret, one click runs clickFun first and then onViewClicked, both
    // with the same view. Swapping these calls changes which handler acts first.
    view = Utils.findRequiredView(source, R.id.tv_bsh, "method 'clickFun' and method 'onViewClicked'");
    tvBshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFun(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bsh_secret, "method 'clickFun' and method 'onViewClicked'");
    tvBshSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFun(p0);
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSendVerifyCodeBase target = this.target;
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, so the screen no longer holds its views
    // through these fields.
    target.tvNationCode = null;
    target.edtMobile = null;
    target.ivEditClose = null;
    target.btnSendCode = null;
    target.tvWx = null;
    target.tvQq = null;
    target.tvTitle = null;
    target.llBsh = null;
    target.llThirdLogin = null;
    target.llMain = null;
    target.tvPwdLogin = null;
    target.mCheckBox = null;
    target.mInputEmail = null;
    target.mInputPwd = null;
    target.editTextEmail = null;
    target.closeEmail = null;
    target.mTvTitlePhone = null;
    target.mTvTitleEmail = null;

    // The listeners capture the final target, so removing them stops clicks from reaching the
    // screen after unbinding.
    tvNationCodeView.setOnClickListener(null);
    tvNationCodeView = null;
    ivEditCloseView.setOnClickListener(null);
    ivEditCloseView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    tvWxView.setOnClickListener(null);
    tvWxView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    tvPwdLoginView.setOnClickListener(null);
    tvPwdLoginView = null;
    mCheckBoxView.setOnClickListener(null);
    mCheckBoxView = null;
    llDesView.setOnClickListener(null);
    llDesView = null;
    tvBshView.setOnClickListener(null);
    tvBshView = null;
    tvBshSecretView.setOnClickListener(null);
    tvBshSecretView = null;
  }
}
