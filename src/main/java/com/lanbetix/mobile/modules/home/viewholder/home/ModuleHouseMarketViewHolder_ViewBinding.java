/*
 * Finds the two module tiles by ID under source and assigns them to the
 * ModuleHouseMarketViewHolder's fields, and unbind nulls them. Both lookups are required, so a
 * layout missing either ID fails as soon as this binding is built.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ModuleHouseMarketViewHolder_ViewBinding implements Unbinder {
  private ModuleHouseMarketViewHolder target;

  public ModuleHouseMarketViewHolder_ViewBinding(ModuleHouseMarketViewHolder target, View source) {
    this.target = target;

    target.clRealHouse = Utils.findRequiredViewAsType(source, R.id.cl_real_house, "field 'clRealHouse'", ConstraintLayout.class);
    target.clMarket = Utils.findRequiredViewAsType(source, R.id.cl_market, "field 'clMarket'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ModuleHouseMarketViewHolder target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRealHouse = null;
    target.clMarket = null;
  }
}
