/*
 * Connects PermissionApplyHolder to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the holder's fields. It also installs debouncing click listeners that
 * forward clicks to the holder's handlers. It keeps its own references to the five clickable views
 * so that unbind can detach their listeners later. unbind clears the holder's fields and listeners
 * and may run only once.
 */
package com.lanbetix.mobile.modules.doorvideo.video.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class PermissionApplyHolder_ViewBinding implements Unbinder {
  private PermissionApplyHolder target;

  private View cameraButtonView;

  private View audioButtonView;

  private View closeAppButtonView;

  private View closeView;

  private View rootView;

  /**
   * findRequiredView throws when an id is missing, and its message names the field or method given
   * in the description string, so the layout must contain all seven ids. DebouncingOnClickListener
   * filters out rapid repeated clicks before calling doClick.
   */
  public PermissionApplyHolder_ViewBinding(final PermissionApplyHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_camera, "field 'tvCamera' and method 'onApplyCameraPer'");
    target.tvCamera = Utils.castView(view, R.id.tv_btn_camera, "field 'tvCamera'", Button.class);
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyCameraPer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_audio, "field 'tvAudio' and method 'onApplyAudioPer'");
    target.tvAudio = Utils.castView(view, R.id.tv_btn_audio, "field 'tvAudio'", Button.class);
    audioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyAudioPer(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_permission_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_app, "field 'btnClose' and method 'onClickAppClose'");
    target.btnClose = Utils.castView(view, R.id.btn_close_app, "field 'btnClose'", Button.class);
    closeAppButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAppClose();
      }
    });
    // ivClose is declared as a plain View, so it is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = view;
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    // The root frame has no field in the holder; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.fl_apply_permission, "method 'onClickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRoot();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionApplyHolder target = this.target;
    // target doubles as the bound flag. Nulling it first makes a second unbind throw here, rather
    // than failing later on the view references that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCamera = null;
    target.tvAudio = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.btnClose = null;
    target.ivClose = null;

    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    audioButtonView.setOnClickListener(null);
    audioButtonView = null;
    closeAppButtonView.setOnClickListener(null);
    closeAppButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
