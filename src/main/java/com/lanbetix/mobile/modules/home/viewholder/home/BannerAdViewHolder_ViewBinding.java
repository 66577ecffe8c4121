/*
 * Fills the holder's flAdContainer from the item view by id during construction and clears it in
 * unbind. unbind may run once; a second call finds no target and throws.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class BannerAdViewHolder_ViewBinding implements Unbinder {
  private BannerAdViewHolder target;

  public BannerAdViewHolder_ViewBinding(BannerAdViewHolder target, View source) {
    this.target = target;

    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BannerAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field is what makes the repeated-unbind check above work.
    this.target = null;

    target.flAdContainer = null;
  }
}
