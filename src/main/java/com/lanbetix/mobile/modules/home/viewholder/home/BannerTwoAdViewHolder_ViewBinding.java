/*
 * Looks up fl_ad_container in the item view as a BannerAdView for the holder's flAdContainer field
 * and clears that field on unbind. The lookup fails if the id is absent or the view is of another
 * type.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.widget.BannerAdView;

public class BannerTwoAdViewHolder_ViewBinding implements Unbinder {
  private BannerTwoAdViewHolder target;

  public BannerTwoAdViewHolder_ViewBinding(BannerTwoAdViewHolder target, View source) {
    this.target = target;

    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", BannerAdView.class);
  }

  @Override
  public void unbind() {
    BannerTwoAdViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdContainer = null;
  }
}
