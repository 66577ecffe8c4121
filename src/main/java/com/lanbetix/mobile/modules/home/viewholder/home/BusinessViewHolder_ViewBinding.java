/*
 * Binds the business home cell's views to its holder and releases them again. The constructor
 * finds each required view in the item view, assigns it to the holder's fields, and wires the more
 * button to onClickMore. It keeps that button so unbind can detach its listener.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class BusinessViewHolder_ViewBinding implements Unbinder {
  private BusinessViewHolder target;

  private View moreView;

  public BusinessViewHolder_ViewBinding(final BusinessViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.container1 = Utils.findRequiredView(source, R.id.ll_container_1, "field 'container1'");
    target.container2 = Utils.findRequiredView(source, R.id.ll_container_2, "field 'container2'");
    target.bottomDivider = Utils.findRequiredView(source, R.id.view_bottom_divider, "field 'bottomDivider'");
    moreView = Utils.findRequiredView(source, R.id.tv_more, "method 'onClickMore'");
    // The debouncing listener drops clicks that follow too quickly, so onClickMore runs once per
    // burst of taps.
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    // The four item containers are gathered into one array in layout order, with any null entry
    // filtered out.
    target.itemViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.item_container_1, "field 'itemViews'"), 
        Utils.findRequiredView(source, R.id.item_container_2, "field 'itemViews'"), 
        Utils.findRequiredView(source, R.id.item_container_3, "field 'itemViews'"), 
        Utils.findRequiredView(source, R.id.item_container_4, "field 'itemViews'"));
  }

  @Override
  public void unbind() {
    BusinessViewHolder target = this.target;
    // A second call finds target null and fails, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.container1 = null;
    target.container2 = null;
    target.bottomDivider = null;
    target.itemViews = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
