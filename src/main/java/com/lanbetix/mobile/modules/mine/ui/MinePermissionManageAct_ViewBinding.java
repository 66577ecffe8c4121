/*
 * Binds the five permission status TextViews onto a MinePermissionManageAct and makes each one
 * clickable. Every listener passes the clicked view to the same onViewClicked, which tells the
 * rows apart by view id. The five view fields keep the clicked views so that unbind can remove
 * their listeners after clearing the activity's fields.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MinePermissionManageAct_ViewBinding implements Unbinder {
  private MinePermissionManageAct target;

  /**
   * These five fields exist so that unbind can reach each row's view again and remove its
   * listener.
   */
  private View view7f0a04e3;

  private View view7f0a04e1;

  private View view7f0a04e0;

  private View view7f0a04e2;

  private View view7f0a04e4;

  public MinePermissionManageAct_ViewBinding(MinePermissionManageAct target) {
    // Uses the activity window's decor view as the root that is searched for all five ids.
    this(target, target.getWindow().getDecorView());
  }

  public MinePermissionManageAct_ViewBinding(final MinePermissionManageAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the location row is missing, and castView throws if it is not a
    // TextView; the message names both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.mine_permission_status_location, "field 'mStatusLocation' and method 'onViewClicked'");
    target.mStatusLocation = Utils.castView(view, R.id.mine_permission_status_location, "field 'mStatusLocation'", TextView.class);
    view7f0a04e3 = view;
    // The debouncing listener drops clicks that arrive before the previous click's re-enable step
    // has run on the main thread, which filters out fast double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets onViewClicked switch on its id to pick the action, so all five
        // rows can share one handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_permission_status_bluetooth, "field 'mStatusBluetooth' and method 'onViewClicked'");
    target.mStatusBluetooth = Utils.castView(view, R.id.mine_permission_status_bluetooth, "field 'mStatusBluetooth'", TextView.class);
    view7f0a04e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_permission_status_album, "field 'mStatusAlbum' and method 'onViewClicked'");
    target.mStatusAlbum = Utils.castView(view, R.id.mine_permission_status_album, "field 'mStatusAlbum'", TextView.class);
    view7f0a04e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_permission_status_camera, "field 'mStatusCamera' and method 'onViewClicked'");
    target.mStatusCamera = Utils.castView(view, R.id.mine_permission_status_camera, "field 'mStatusCamera'", TextView.class);
    view7f0a04e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_permission_status_mic, "field 'mStatusMic' and method 'onViewClicked'");
    target.mStatusMic = Utils.castView(view, R.id.mine_permission_status_mic, "field 'mStatusMic'", TextView.class);
    view7f0a04e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MinePermissionManageAct target = this.target;
    // The target is read into a local before this.target is cleared, so a second unbind call sees
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusLocation = null;
    target.mStatusBluetooth = null;
    target.mStatusAlbum = null;
    target.mStatusCamera = null;
    target.mStatusMic = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f0a04e3.setOnClickListener(null);
    view7f0a04e3 = null;
    view7f0a04e1.setOnClickListener(null);
    view7f0a04e1 = null;
    view7f0a04e0.setOnClickListener(null);
    view7f0a04e0 = null;
    view7f0a04e2.setOnClickListener(null);
    view7f0a04e2 = null;
    view7f0a04e4.setOnClickListener(null);
    view7f0a04e4 = null;
  }
}
