/*
 * Home row holder with no behaviour beyond BaseHomeViewHolder's empty defaults.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;

public class BShopContainerViewHolder extends BaseHomeViewHolder {

  public BShopContainerViewHolder(View itemView) {
    super(itemView);
  }
}
