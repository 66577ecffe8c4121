/*
 * Finds the two CheckedTextView options of a HouseRentTypeViewHolder by id in its item view,
 * failing on a missing or mistyped view; unbind clears both, and a second unbind throws.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class HouseRentTypeViewHolder_ViewBinding implements Unbinder {
  private HouseRentTypeViewHolder target;

  public HouseRentTypeViewHolder_ViewBinding(HouseRentTypeViewHolder target, View source) {
    this.target = target;

    target.ctvOne = Utils.findRequiredViewAsType(source, R.id.tv_renting_one, "field 'ctvOne'", CheckedTextView.class);
    target.ctvMore = Utils.findRequiredViewAsType(source, R.id.tv_renting_more, "field 'ctvMore'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    HouseRentTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvOne = null;
    target.ctvMore = null;
  }
}
