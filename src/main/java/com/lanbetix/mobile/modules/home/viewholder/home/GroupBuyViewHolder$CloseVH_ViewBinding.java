/*
 * Adds the buy-state text view on top of the bindings the price holder already gets. The super
 * constructor binds the base and price views first. unbind clears this level's field, then
 * delegates upward, and throws if repeated.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class GroupBuyViewHolder$CloseVH_ViewBinding extends GroupBuyViewHolder$PriceVH_ViewBinding {
  private GroupBuyViewHolder.CloseVH target;

  public GroupBuyViewHolder$CloseVH_ViewBinding(GroupBuyViewHolder.CloseVH target, View source) {
    super(target, source);

    this.target = target;

    target.tvBuyState = Utils.findRequiredViewAsType(source, R.id.tv_buy_state, "field 'tvBuyState'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupBuyViewHolder.CloseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuyState = null;

    super.unbind();
  }
}
