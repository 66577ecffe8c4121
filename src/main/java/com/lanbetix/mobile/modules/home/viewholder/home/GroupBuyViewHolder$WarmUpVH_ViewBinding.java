/*
 * Binds the buy-state and begin-time text views for the warm-up holder. It extends the base
 * binding directly rather than the price one, so warm-up cells carry no price views. unbind nulls
 * these two fields, then calls the base unbind, and fails if repeated.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class GroupBuyViewHolder$WarmUpVH_ViewBinding extends GroupBuyViewHolder_ViewBinding {
  private GroupBuyViewHolder.WarmUpVH target;

  public GroupBuyViewHolder$WarmUpVH_ViewBinding(GroupBuyViewHolder.WarmUpVH target, View source) {
    super(target, source);

    this.target = target;

    target.tvBuyState = Utils.findRequiredViewAsType(source, R.id.tv_buy_state, "field 'tvBuyState'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupBuyViewHolder.WarmUpVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuyState = null;
    target.tvBeginTime = null;

    super.unbind();
  }
}
