/*
 * Connects a KeyPackageHelper to views inside a given root view. The constructor looks up each
 * required view by id, stores it in the helper's fields, and wires a debounced click on the BLE
 * tips text to the helper's onClickBleOpen. unbind later clears those fields and the click
 * listener. unbind may run only once, because a second call finds target already null and throws.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class KeyPackageHelper_ViewBinding implements Unbinder {
  private KeyPackageHelper target;

  /**
   * Kept apart from the target's fields so unbind can still detach the click listener after those
   * fields are nulled.
   */
  private View viewBleTips;

  public KeyPackageHelper_ViewBinding(final KeyPackageHelper target, View source) {
    this.target = target;

    View view;
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_top_ad_container, "field 'mFlAd'", FrameLayout.class);
    target.mFlTopAdBannerContainer = Utils.findRequiredViewAsType(source, R.id.fl_top_ad_banner_container, "field 'mFlTopAdBannerContainer'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mVSEmptyKeyView = Utils.findRequiredViewAsType(source, R.id.vs_no_door, "field 'mVSEmptyKeyView'", ViewStub.class);
    target.mVSTotpView = Utils.findRequiredViewAsType(source, R.id.vs_totp, "field 'mVSTotpView'", ViewStub.class);
    target.mVSNoAuthView = Utils.findRequiredViewAsType(source, R.id.vs_no_auth, "field 'mVSNoAuthView'", ViewStub.class);
    target.mOpenDoorView = Utils.findRequiredView(source, R.id.ll_open_door_state, "field 'mOpenDoorView'");
    // One lookup serves both the field and the click handler, and the description names both uses.
    // findRequiredView fails when the id is absent, so every id here must exist in the source
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_ble_tips, "field 'mTvBleTips' and method 'onClickBleOpen'");
    target.mTvBleTips = Utils.castView(view, R.id.tv_ble_tips, "field 'mTvBleTips'", TextView.class);
    viewBleTips = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just handled,
    // so a rapid double tap runs onClickBleOpen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBleOpen(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    KeyPackageHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.mFlAd = null;
    target.mFlTopAdBannerContainer = null;
    target.mRecyclerView = null;
    target.mVSEmptyKeyView = null;
    target.mVSTotpView = null;
    target.mVSNoAuthView = null;
    target.mOpenDoorView = null;
    target.mTvBleTips = null;

    // Removing the listener drops the anonymous class's reference to the helper, so the view no
    // longer keeps the helper reachable.
    viewBleTips.setOnClickListener(null);
    viewBleTips = null;
  }
}
