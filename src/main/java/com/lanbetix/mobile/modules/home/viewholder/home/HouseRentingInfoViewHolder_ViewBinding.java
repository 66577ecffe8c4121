/*
 * Wires the rental card's views into a HouseRentingInfoViewHolder. The constructor looks up each
 * view by ID under source and assigns it to the holder's fields, and unbind clears them again.
 * Every lookup is required, so a layout lacking one of these IDs fails when the binding is built
 * rather than later in bindView.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class HouseRentingInfoViewHolder_ViewBinding implements Unbinder {
  private HouseRentingInfoViewHolder target;

  public HouseRentingInfoViewHolder_ViewBinding(HouseRentingInfoViewHolder target, View source) {
    this.target = target;

    target.ivHouse = Utils.findRequiredViewAsType(source, R.id.iv_house, "field 'ivHouse'", ImageView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvHouseInfo = Utils.findRequiredViewAsType(source, R.id.tv_house_info, "field 'tvHouseInfo'", TextView.class);
    target.tvHousePrice = Utils.findRequiredViewAsType(source, R.id.tv_house_price, "field 'tvHousePrice'", TextView.class);
    // The tag views go into the array in tv_tag_1 to tv_tag_4 order, so index 0 in bindView is
    // tv_tag_1.
    target.tvHouseTags = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tvHouseTags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tvHouseTags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tag_3, "field 'tvHouseTags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tag_4, "field 'tvHouseTags'", TextView.class));
  }

  @Override
  public void unbind() {
    HouseRentingInfoViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHouse = null;
    target.tvHouseName = null;
    target.tvHouseInfo = null;
    target.tvHousePrice = null;
    target.tvHouseTags = null;
  }
}
