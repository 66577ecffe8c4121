/*
 * Base binding for every group-buy holder: it assigns the goods image and name views, which
 * subclass bindings reuse through their super constructors. unbind clears the target reference
 * first, so a second call throws, then nulls both fields.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class GroupBuyViewHolder_ViewBinding implements Unbinder {
  private GroupBuyViewHolder target;

  public GroupBuyViewHolder_ViewBinding(GroupBuyViewHolder target, View source) {
    this.target = target;

    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupBuyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.tvGoodsName = null;
  }
}
