/*
 * Wires MineMailConfirmAct's views in the ButterKnife style. It fills titleBar and mailAddress,
 * and routes debounced taps on the export button to onClickView. unbind undoes all of this exactly
 * once.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public class MineMailConfirmAct_ViewBinding implements Unbinder {
  private MineMailConfirmAct target;

  private View viewBtnExportInfo;

  /**
   * Uses the activity's decor view as the root for the view lookups, so the layout must already be
   * set.
   */
  public MineMailConfirmAct_ViewBinding(MineMailConfirmAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineMailConfirmAct_ViewBinding(final MineMailConfirmAct target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CollapsingTopBar.class);
    target.mailAddress = Utils.findRequiredViewAsType(source, R.id.mail_address, "field 'mailAddress'", TextView.class);
    // The button itself is kept in viewBtnExportInfo only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_export_info, "method 'onClickView'");
    viewBtnExportInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineMailConfirmAct target = this.target;
    // A second unbind call throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mailAddress = null;

    viewBtnExportInfo.setOnClickListener(null);
    viewBtnExportInfo = null;
  }
}
