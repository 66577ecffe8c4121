/*
 * Connects MineHelpAct's RecyclerView and SmartRefreshLayout fields to the views with ids
 * recyclerview and smart_refresh, and nulls them on unbind. Passing only the activity makes its
 * window decor view the search root. A second unbind throws IllegalStateException because the
 * target reference is dropped on the first call.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineHelpAct_ViewBinding implements Unbinder {
  private MineHelpAct target;

  @UiThread
  public MineHelpAct_ViewBinding(MineHelpAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineHelpAct_ViewBinding(MineHelpAct target, View source) {
    this.target = target;

    // Both lookups are required: a missing view or a wrong type throws, naming the field in the
    // message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineHelpAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields is what lets a repeated call be detected.
    this.target = null;

    target.recyclerview = null;
    target.mSmartRefreshLayout = null;
  }
}
