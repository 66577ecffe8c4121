/*
 * Finds the title text view of a help row holder by id on binding and nulls it on unbind, which
 * may run only once before it throws.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineHelpAdapter$Holder_ViewBinding implements Unbinder {
  private MineHelpAdapter.Holder target;

  public MineHelpAdapter$Holder_ViewBinding(MineHelpAdapter.Holder target, View source) {
    this.target = target;

    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    MineHelpAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
  }
}
