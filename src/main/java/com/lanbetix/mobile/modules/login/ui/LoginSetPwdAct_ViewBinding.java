/*
 * Binds LoginSetPwdAct's views to its fields by id. It routes clicks on the clear icon, the
 * see-password box and the commit button to onViewClicked through debouncing listeners. The three
 * clickable views are also kept here so unbind can detach their listeners after nulling the
 * activity's fields. unbind throws if it is called a second time.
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
import com.lanbetix.mobile.widget.view.BTopBar;

public class LoginSetPwdAct_ViewBinding implements Unbinder {
  private LoginSetPwdAct target;

  /**
   * These are kept apart from the activity's fields because unbind nulls those fields first and
   * still needs these references to remove the listeners.
   */
  private View ivPwdClearView;
  private View cbSeePwdView;
  private View loginBtnView;

  public LoginSetPwdAct_ViewBinding(LoginSetPwdAct target) {
    // Searches from the decor view, so the activity's content must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginSetPwdAct_ViewBinding(final LoginSetPwdAct target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", BTopBar.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_clear, "field 'ivPwdClear' and method 'onViewClicked'");
    target.ivPwdClear = Utils.castView(view, R.id.iv_pwd_clear, "field 'ivPwdClear'", ImageView.class);
    ivPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click on cbSeePwd reaches onViewClicked, whose switch takes no action for it. The visible
    // toggle comes from the checked-change listener in LoginSetPwdAct.
    view = Utils.findRequiredView(source, R.id.cb_see_pwd, "field 'cbSeePwd' and method 'onViewClicked'");
    target.cbSeePwd = Utils.castView(view, R.id.cb_see_pwd, "field 'cbSeePwd'", CheckBox.class);
    cbSeePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'loginBtn' and method 'onViewClicked'");
    // The view with id btn_commit is bound to the field loginBtn. Its enabled state is driven by
    // updateStatus.
    target.loginBtn = Utils.castView(view, R.id.btn_commit, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPsw'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginSetPwdAct target = this.target;
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivPwdClear = null;
    target.cbSeePwd = null;
    target.loginBtn = null;
    target.edtPsw = null;
    target.tvTitle = null;
    target.llMain = null;

    ivPwdClearView.setOnClickListener(null);
    ivPwdClearView = null;
    cbSeePwdView.setOnClickListener(null);
    cbSeePwdView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
