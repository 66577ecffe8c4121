/*
 * Binds the message list and its refresh layout in NewMessageActivity by id, and clears both
 * fields in unbind.
 */
package com.lanbetix.mobile.modules.cycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewMessageActivity_ViewBinding implements Unbinder {
  private NewMessageActivity target;

  public NewMessageActivity_ViewBinding(NewMessageActivity target) {
    // With no source view given, both ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageActivity_ViewBinding(NewMessageActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_message, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewMessageActivity target = this.target;
    // Clearing works only once, and a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
