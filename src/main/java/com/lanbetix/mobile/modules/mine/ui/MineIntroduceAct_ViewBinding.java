/*
 * Assigns MineIntroduceAct's list and refresh-layout fields from its layout by id, and nulls them
 * on unbind. Both lookups are required, so a layout missing either id fails at binding time.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineIntroduceAct_ViewBinding implements Unbinder {
  private MineIntroduceAct target;

  public MineIntroduceAct_ViewBinding(MineIntroduceAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineIntroduceAct_ViewBinding(MineIntroduceAct target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineIntroduceAct target = this.target;
    // Unbinding twice throws. The local copy lets the fields be cleared after the target reference
    // is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mSmartRefreshLayout = null;
  }
}
