/*
 * Binds BottomBarHolder to an activity's views. The constructor finds each required view, assigns
 * the holder's fields and attaches debouncing click listeners that call onClickItem or
 * onClickStartBle. The binder keeps each clicked view in its own field so unbind can later detach
 * its listener and clear the holder's fields.
 */
package com.lanbetix.mobile.modules.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.main.widget.SpreadView;
import com.lanbetix.mobile.modules.main.widget.TabBarItem;

public class BottomBarHolder_ViewBinding implements Unbinder {
  private BottomBarHolder target;

  private View bleIvView;
  private View homeTabView;
  private View messageTabView;
  private View circleTabView;
  private View mineTabView;
  private View controlIvView;

  /**
   * Each findRequiredView call throws when its id is missing from source. The control logo serves
   * as both a field and a click target.
   */
  public BottomBarHolder_ViewBinding(final BottomBarHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_control_logo, "field 'mControlIv' and method 'onClickItem'");
    target.mControlIv = Utils.castView(view, R.id.iv_control_logo, "field 'mControlIv'", ImageView.class);
    controlIvView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches the holder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    target.mSpreadView = Utils.findRequiredViewAsType(source, R.id.spreadView, "field 'mSpreadView'", SpreadView.class);
    view = Utils.findRequiredView(source, R.id.iv_ble, "field 'mBleIv' and method 'onClickStartBle'");
    target.mBleIv = view;
    bleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickStartBle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabbar_home, "method 'onClickItem'");
    homeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabbar_message, "method 'onClickItem'");
    messageTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabbar_circle, "method 'onClickItem'");
    circleTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabbar_mine, "method 'onClickItem'");
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    // The argument order, home, message, circle then mine, fixes the tab indexes 0 to 3 that the
    // holder uses everywhere. arrayFilteringNull drops null entries.
    target.mTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tabbar_home, "field 'mTabs'", TabBarItem.class), Utils.findRequiredViewAsType(source, R.id.tabbar_message, "field 'mTabs'", TabBarItem.class), Utils.findRequiredViewAsType(source, R.id.tabbar_circle, "field 'mTabs'", TabBarItem.class), Utils.findRequiredViewAsType(source, R.id.tabbar_mine, "field 'mTabs'", TabBarItem.class));
  }

  @Override
  public void unbind() {
    BottomBarHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mControlIv = null;
    target.mSpreadView = null;
    target.mBleIv = null;
    target.mTabs = null;

    bleIvView.setOnClickListener(null);
    bleIvView = null;
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    messageTabView.setOnClickListener(null);
    messageTabView = null;
    circleTabView.setOnClickListener(null);
    circleTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
    controlIvView.setOnClickListener(null);
    controlIvView = null;
  }
}
