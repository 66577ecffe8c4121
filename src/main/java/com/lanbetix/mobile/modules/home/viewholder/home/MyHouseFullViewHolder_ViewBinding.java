/*
 * ButterKnife binding that, when constructed, fills the holder's page label and pager fields from
 * the item view, failing if either view is missing or of the wrong type.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MyHouseFullViewHolder_ViewBinding implements Unbinder {
  private MyHouseFullViewHolder target;

  @UiThread
  public MyHouseFullViewHolder_ViewBinding(MyHouseFullViewHolder target, View source) {
    this.target = target;

    target.tvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tvPageIndex'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_house, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHouseFullViewHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the holder no longer references the bound views.
    target.tvPageIndex = null;
    target.mViewPager = null;
  }
}
