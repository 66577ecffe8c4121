/*
 * Extends the price-level bindings with the day, hour and minute text views of the countdown cell.
 * Each required lookup fails with an error naming the field if the layout lacks that view. unbind
 * clears these three fields before super.unbind releases the price and base views, and throws if
 * called twice.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class GroupBuyViewHolder$CountDownVH_ViewBinding extends GroupBuyViewHolder$PriceVH_ViewBinding {
  private GroupBuyViewHolder.CountDownVH target;

  public GroupBuyViewHolder$CountDownVH_ViewBinding(GroupBuyViewHolder.CountDownVH target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_countDown_minute, "field 'tvMinute'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_countDown_hour, "field 'tvHour'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_countDown_day, "field 'tvDay'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupBuyViewHolder.CountDownVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMinute = null;
    target.tvHour = null;
    target.tvDay = null;

    super.unbind();
  }
}
