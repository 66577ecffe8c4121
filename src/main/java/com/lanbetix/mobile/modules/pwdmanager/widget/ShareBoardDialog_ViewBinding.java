/*
 * Wires ShareBoardDialog's views to its click handlers. It stores the ll_wx view in llWx and
 * attaches debouncing listeners that send ll_wx, btn_cancel and ll_sms clicks to onWxClick,
 * onCancelClick and onSmsClick. The fields view2131362976, view2131361998 and view2131362957 keep
 * each clicked view so unbind can detach its listener, and unbind can run only once.
 */
package com.lanbetix.mobile.modules.pwdmanager.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ShareBoardDialog_ViewBinding implements Unbinder {
  private ShareBoardDialog target;

  private View view2131362976;

  private View view2131361998;

  private View view2131362957;

  public ShareBoardDialog_ViewBinding(ShareBoardDialog target) {
    // Searches the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareBoardDialog_ViewBinding(final ShareBoardDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onWxClick'");
    target.llWx = view;
    view2131362976 = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted back on the main
    // thread, so rapid repeat taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view2131361998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sms, "method 'onSmsClick'");
    view2131362957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareBoardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWx = null;

    // Clearing each listener drops the anonymous class's reference to target, so the views no
    // longer hold the dialog.
    view2131362976.setOnClickListener(null);
    view2131362976 = null;
    view2131361998.setOnClickListener(null);
    view2131361998 = null;
    view2131362957.setOnClickListener(null);
    view2131362957 = null;
  }
}
