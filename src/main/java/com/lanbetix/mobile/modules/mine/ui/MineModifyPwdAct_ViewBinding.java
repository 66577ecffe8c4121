/*
 * Binds the password-change screen's views onto a MineModifyPwdAct and routes commit clicks to the
 * activity's onViewClicked. The views are three PasswordInputView fields, a commit Button and a
 * tip TextView. The constructor fills the target's fields and installs the click listener. unbind
 * reverses both and may be called only once.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.PasswordInputView;

public class MineModifyPwdAct_ViewBinding implements Unbinder {
  private MineModifyPwdAct target;

  /**
   * Holds the commit button after binding so unbind can reach it again and detach its listener.
   */
  private View view7f0a00d0;

  public MineModifyPwdAct_ViewBinding(MineModifyPwdAct target) {
    // Uses the activity window's decor view as the root that is searched for every view id.
    this(target, target.getWindow().getDecorView());
  }

  public MineModifyPwdAct_ViewBinding(final MineModifyPwdAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a layout change fails here instead of later.
    target.edtOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'edtOldPwd'", PasswordInputView.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", PasswordInputView.class);
    target.edtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_again, "field 'edtNewPwdAgain'", PasswordInputView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MineModifyPwdAct target = this.target;
    // The target is copied to a local before the field is nulled, so a second call finds null and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPwd = null;
    target.edtNewPwd = null;
    target.edtNewPwdAgain = null;
    target.btnCommit = null;
    target.tvTip = null;

    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
  }
}
