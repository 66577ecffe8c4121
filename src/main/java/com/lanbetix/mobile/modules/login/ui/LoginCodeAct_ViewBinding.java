/*
 * Wires LoginCodeAct's view fields to views looked up by ID under a root view, and sends clicks on
 * the resend text to the activity's onViewClicked. The constructor fills every field or throws.
 * The unbind method undoes this once: it clears the fields and detaches the listener.
 */
package com.lanbetix.mobile.modules.login.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.login.widget.VerificationCodeView;
import com.lanbetix.mobile.widget.view.BTopBar;

public class LoginCodeAct_ViewBinding implements Unbinder {
  /**
   * The bound activity. The unbind method sets it to null, and a null here is how a second unbind
   * call is detected.
   */
  private LoginCodeAct target;

  /**
   * Separate reference to the resend view, so unbind can still remove its listener after
   * target.tvResend has been nulled.
   */
  private View tvResendView;

  public LoginCodeAct_ViewBinding(LoginCodeAct target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeAct_ViewBinding(final LoginCodeAct target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", BTopBar.class);
    View view;
    // Throws IllegalStateException with this description in its message if source has no view with
    // this ID; castView then rejects a view that is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    tvResendView = view;
    // The anonymous listener holds target, so unbind must detach it to let the activity be
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", VerificationCodeView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginCodeAct target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvResend = null;
    target.llCode = null;
    target.tvMobile = null;
    target.rlMain = null;

    tvResendView.setOnClickListener(null);
    tvResendView = null;
  }
}
