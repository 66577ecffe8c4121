/*
 * Connects FaceCameraFragment's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each view by id and stores five of them in the fragment's fields. It
 * attaches debouncing click listeners that forward to onShowTipsClick, onSwitchCameraClick and
 * onTakePictureClick, and keeps those three views so unbind can detach them. unbind clears the
 * fragment's view fields, which is why the fragment checks bottomView for null.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class FaceCameraFragment_ViewBinding implements Unbinder {
  private FaceCameraFragment target;

  private View tvShowTipsView;

  private View tvSwitchView;

  private View viewTakePicView;

  @UiThread
  public FaceCameraFragment_ViewBinding(final FaceCameraFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, so a layout that lacks any
    // of these ids cannot be bound.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.backView = Utils.findRequiredView(source, R.id.iv_back, "field 'backView'");
    target.captureTipsView = Utils.findRequiredView(source, R.id.tv_take_tips, "field 'captureTipsView'");
    target.shadowRectView = Utils.findRequiredView(source, R.id.iv_shadow_rect, "field 'shadowRectView'");
    target.bottomView = Utils.findRequiredView(source, R.id.view_bottom, "field 'bottomView'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_show_tips, "method 'onShowTipsClick'");
    tvShowTipsView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, on top of the fragment's own fast-double-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTipsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "method 'onSwitchCameraClick'");
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_take_pic, "method 'onTakePictureClick'");
    viewTakePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePictureClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FaceCameraFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.backView = null;
    target.captureTipsView = null;
    target.shadowRectView = null;
    target.bottomView = null;

    tvShowTipsView.setOnClickListener(null);
    tvShowTipsView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    viewTakePicView.setOnClickListener(null);
    viewTakePicView = null;
  }
}
