/*
 * Attaches the add-house button's click handling to a MyHouseEmptyViewHolder. The button is looked
 * up by ID and kept for unbind, and its debouncing listener passes the clicked view to
 * onClickView. No holder fields are set, so unbind only has to detach that one listener.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MyHouseEmptyViewHolder_ViewBinding implements Unbinder {
  private MyHouseEmptyViewHolder target;

  private View addHouseButtonView;

  public MyHouseEmptyViewHolder_ViewBinding(final MyHouseEmptyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_house_source, "method 'onClickView'");
    addHouseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyHouseEmptyViewHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    addHouseButtonView.setOnClickListener(null);
    addHouseButtonView = null;
  }
}
