/*
 * Finds the name and time text views of a feature row holder by id when binding and nulls both on
 * unbind. Each lookup throws if the id is missing or is not a TextView, and a second unbind
 * throws.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineIntroduceAdapter$Holder_ViewBinding implements Unbinder {
  private MineIntroduceAdapter.Holder target;

  public MineIntroduceAdapter$Holder_ViewBinding(MineIntroduceAdapter.Holder target, View source) {
    this.target = target;

    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MineIntroduceAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
    target.tvItemTime = null;
  }
}
