/*
 * Binds the login activity's layout views into its fields and sends clicks on nine views to three
 * of its handler methods, then undoes all of it in unbind. The constructor finds each view by
 * resource id under a root view and casts it to the field's widget type. For each clickable view
 * it installs a debouncing listener that calls the activity. Those nine click-target views are
 * also kept in this object's own fields, so unbind can detach their listeners after it has nulled
 * the activity's fields. Construction comes first, and unbind succeeds only once.
 */
package com.lanbetix.mobile.modules.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class LoginRegisterOrVerifyOrFindOrBandAct_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LoginRegisterOrVerifyOrFindOrBandAct target;

  /**
   * These views are kept only so unbind can remove the listeners the constructor installs;
   * llDesView, llCountryView, tvBshView, tvBshSecretView and tvQqView have no matching field on
   * the activity.
   */
  private View ivEditCloseView;

  private View btnSendCodeView;

  private View tvWxView;

  private View mCheckBoxView;

  private View llDesView;

  private View llCountryView;

  private View tvBshView;

  private View tvBshSecretView;

  private View tvQqView;

  public LoginRegisterOrVerifyOrFindOrBandAct_ViewBinding(
      LoginRegisterOrVerifyOrFindOrBandAct target) {
    // Uses the window's decor view as the search root, so every id below must be present in the
    // activity's window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginRegisterOrVerifyOrFindOrBandAct_ViewBinding(
      final LoginRegisterOrVerifyOrFindOrBandAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent, so a layout missing any of these ids fails when binding rather than later with a
    // null field.
    target.tvNationCode = Utils.findRequiredViewAsType(source, R.id.tv_nation_code, "field 'tvNationCode'", TextView.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    // Looked up as a raw view first because the same view is needed both for the cast field and
    // for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.iv_edit_close, "field 'ivEditClose' and method 'clickFun'");
    target.ivEditClose = Utils.castView(view, R.id.iv_edit_close, "field 'ivEditClose'", ImageView.class);
    ivEditCloseView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a quick double tap calls clickFun once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFun(v);
      }
    });
    // btnSendCode, tvWx and tvQq all call onViewClicked, which gets the tapped view and must tell
    // them apart by its id.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onViewClicked'");
    target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
    tvWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBsh = Utils.findRequiredViewAsType(source, R.id.ll_bsh, "field 'llBsh'", LinearLayout.class);
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.ll_input_emails, "field 'mInputEmail'", LinearLayout.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.ll_input_phones, "field 'mInputPwd'", LinearLayout.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edt_emails, "field 'editTextEmail'", EditText.class);
    target.closeEmail = Utils.findRequiredViewAsType(source, R.id.iv_edit_close_emails, "field 'closeEmail'", ImageView.class);
    target.mTvTitlePhone = Utils.findRequiredViewAsType(source, R.id.tv_title_phones, "field 'mTvTitlePhone'", TextView.class);
    target.mTvTitleEmail = Utils.findRequiredViewAsType(source, R.id.tv_title_emails, "field 'mTvTitleEmail'", TextView.class);
    // Both the mCheckBox image and the ll_des row call acceptSecret, so tapping either one reaches
    // the same handler with the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'mCheckBox' and method 'acceptSecret'");
    target.mCheckBox = Utils.castView(view, R.id.ll_check, "field 'mCheckBox'", ImageView.class);
    mCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.acceptSecret(v);
      }
    });
    // No activity field is set here; the view is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.ll_des, "method 'acceptSecret'");
    llDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.acceptSecret(v);
      }
    });
    // ll_country, tv_bsh and tv_bsh_secret join ivEditClose in calling clickFun, so clickFun
    // handles four different views.
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'clickFun'");
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFun(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bsh, "method 'clickFun'");
    tvBshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFun(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bsh_secret, "method 'clickFun'");
    tvBshSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFun(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginRegisterOrVerifyOrFindOrBandAct target = this.target;
    // Because target is cleared on the next line, a second call to unbind throws here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity holds no view references after
    // unbind.
    target.tvNationCode = null;
    target.edtMobile = null;
    target.ivEditClose = null;
    target.btnSendCode = null;
    target.tvWx = null;
    target.tvTitle = null;
    target.llBsh = null;
    target.llThirdLogin = null;
    target.llMain = null;
    target.mInputEmail = null;
    target.mInputPwd = null;
    target.editTextEmail = null;
    target.closeEmail = null;
    target.mTvTitlePhone = null;
    target.mTvTitleEmail = null;
    target.mCheckBox = null;

    // Each listener holds the target, so removing it stops later clicks from reaching the unbound
    // activity; the stored view is then dropped.
    ivEditCloseView.setOnClickListener(null);
    ivEditCloseView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    tvWxView.setOnClickListener(null);
    tvWxView = null;
    mCheckBoxView.setOnClickListener(null);
    mCheckBoxView = null;
    llDesView.setOnClickListener(null);
    llDesView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
    tvBshView.setOnClickListener(null);
    tvBshView = null;
    tvBshSecretView.setOnClickListener(null);
    tvBshSecretView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
  }
}
