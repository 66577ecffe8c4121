/*
 * Connects LoginPasswordAct's fields to views found by ID under a root view, and attaches
 * debounced click listeners. These forward taps to one of three handlers: onViewClicked,
 * acceptSecret or clickFun. Lookups that only exist for a click handler keep their view in this
 * class and never touch a target field. The unbind method reverses everything once. It first nulls
 * each target field, then uses the locally held view references to remove every listener.
 */
package com.lanbetix.mobile.modules.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class LoginPasswordAct_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and that null is what makes a second unbind
   * throw.
   */
  private LoginPasswordAct target;

  /**
   * Each of the twelve View fields below holds a view that received a listener. They let unbind
   * detach listeners without depending on the target's fields, which are cleared first.
   */
  private View tvNationCodeView;

  private View ivEditCloseView;

  private View ivPwdClearView;

  private View btnLoginView;

  private View tvForgotPwdView;

  private View tvWxView;

  private View tvQqView;

  private View mCheckBoxView;

  private View llPasswordDesView;

  private View phonePwdLoginView;

  private View tvPasswordBshView;

  private View tvBshPasswordSecretView;

  public LoginPasswordAct_ViewBinding(LoginPasswordAct target) {
    // Uses the window's decor view as the search root, so this works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPasswordAct_ViewBinding(final LoginPasswordAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException carrying this description when the ID is
    // absent. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_nation_code, "field 'tvNationCode' and method 'onViewClicked'");
    target.tvNationCode = Utils.castView(view, R.id.tv_nation_code, "field 'tvNationCode'", TextView.class);
    tvNationCodeView = view;
    // Many views share target.onViewClicked. The handler must tell them apart by the clicked view
    // passed as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_close, "field 'ivEditClose' and method 'onViewClicked'");
    target.ivEditClose = Utils.castView(view, R.id.iv_edit_close, "field 'ivEditClose'", ImageView.class);
    ivEditCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_clear, "field 'ivPwdClear' and method 'onViewClicked'");
    target.ivPwdClear = Utils.castView(view, R.id.iv_pwd_clear, "field 'ivPwdClear'", ImageView.class);
    ivPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbSeePwd = Utils.findRequiredViewAsType(source, R.id.cb_see_pwd, "field 'cbSeePwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onViewClicked'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    tvForgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other clickable fields, tvWx receives the found View without castView. Any view
    // type is accepted here.
    view = Utils.findRequiredView(source, R.id.view_wx, "field 'tvWx' and method 'onViewClicked'");
    target.tvWx = view;
    tvWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvQq is stored as an uncast View, the same as tvWx.
    view = Utils.findRequiredView(source, R.id.view_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = view;
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at ll_password_check must be an ImageView, or castView throws. Its taps go to
    // acceptSecret rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_password_check, "field 'mCheckBox' and method 'acceptSecret'");
    target.mCheckBox = Utils.castView(view, R.id.ll_password_check, "field 'mCheckBox'", ImageView.class);
    mCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptSecret(p0);
      }
    });
    // These seven fields are looked up without listeners. Unbind only nulls them and has no
    // listener to remove.
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.ll_input_email, "field 'mInputEmail'", LinearLayout.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mInputPhone'", LinearLayout.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'editTextEmail'", EditText.class);
    target.closeEmail = Utils.findRequiredViewAsType(source, R.id.iv_edit_close_email, "field 'closeEmail'", ImageView.class);
    target.mTvTitlePhone = Utils.findRequiredViewAsType(source, R.id.tv_title_phone, "field 'mTvTitlePhone'", TextView.class);
    target.mTvTitleEmail = Utils.findRequiredViewAsType(source, R.id.tv_title_email, "field 'mTvTitleEmail'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    // This view has no field on the target. Only the local reference keeps it, for later listener
    // removal. Taps go to acceptSecret, the same handler as mCheckBox.
    view = Utils.findRequiredView(source, R.id.ll_password_des, "method 'acceptSecret'");
    llPasswordDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptSecret(p0);
      }
    });
    // This view is bound for clicks only. It is routed to onViewClicked, so that handler also
    // receives views that have no field on the target.
    view = Utils.findRequiredView(source, R.id.phone_pwd_login, "method 'onViewClicked'");
    phonePwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both this view and the one below have no target field and share clickFun. That handler
    // distinguishes them through p0.
    view = Utils.findRequiredView(source, R.id.tv_password_bsh, "method 'clickFun'");
    tvPasswordBshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFun(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bsh_password_secret, "method 'clickFun'");
    tvBshPasswordSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFun(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target before clearing it, so the field nulling below still has the activity to
    // work on.
    LoginPasswordAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nineteen view fields the constructor set on the target. This stops the activity
    // from keeping views alive after unbinding.
    target.tvNationCode = null;
    target.edtMobile = null;
    target.ivEditClose = null;
    target.edtPsw = null;
    target.ivPwdClear = null;
    target.cbSeePwd = null;
    target.btnLogin = null;
    target.llMain = null;
    target.tvForgotPwd = null;
    target.tvWx = null;
    target.tvQq = null;
    target.mCheckBox = null;
    target.mInputEmail = null;
    target.mInputPhone = null;
    target.editTextEmail = null;
    target.closeEmail = null;
    target.mTvTitlePhone = null;
    target.mTvTitleEmail = null;
    target.tvTopbarRight = null;

    // Each anonymous listener captures target. Removing them stops a view that outlives this
    // binding from calling into the activity.
    tvNationCodeView.setOnClickListener(null);
    tvNationCodeView = null;
    ivEditCloseView.setOnClickListener(null);
    ivEditCloseView = null;
    ivPwdClearView.setOnClickListener(null);
    ivPwdClearView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgotPwdView.setOnClickListener(null);
    tvForgotPwdView = null;
    tvWxView.setOnClickListener(null);
    tvWxView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    mCheckBoxView.setOnClickListener(null);
    mCheckBoxView = null;
    llPasswordDesView.setOnClickListener(null);
    llPasswordDesView = null;
    phonePwdLoginView.setOnClickListener(null);
    phonePwdLoginView = null;
    tvPasswordBshView.setOnClickListener(null);
    tvPasswordBshView = null;
    tvBshPasswordSecretView.setOnClickListener(null);
    tvBshPasswordSecretView = null;
  }
}
