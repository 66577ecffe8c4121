/*
 * Binds the price, original price and group count text views on top of the base image and name
 * bindings. The countdown and closed bindings chain into it through super. Each level keeps its
 * own typed target, so unbind here nulls only its three fields before passing up.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class GroupBuyViewHolder$PriceVH_ViewBinding extends GroupBuyViewHolder_ViewBinding {
  private GroupBuyViewHolder.PriceVH target;

  public GroupBuyViewHolder$PriceVH_ViewBinding(GroupBuyViewHolder.PriceVH target, View source) {
    super(target, source);

    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupBuyViewHolder.PriceVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvGroupCount = null;

    super.unbind();
  }
}
