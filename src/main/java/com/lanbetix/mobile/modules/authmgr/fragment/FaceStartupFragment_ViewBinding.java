/*
 * Binds FaceStartupFragment's top bar and consent check, and connects four clickable views (the
 * check, the two protocol links and the start button) to their handlers. Each clicked view is kept
 * in a field so unbind can remove its listener. unbind nulls the fragment's bound fields and may
 * run only once.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

public class FaceStartupFragment_ViewBinding implements Unbinder {
  private FaceStartupFragment target;

  private View mgrCheckView;
  private View mgrDesView;
  private View mgrSecretView;
  private View btnStartView;

  public FaceStartupFragment_ViewBinding(final FaceStartupFragment target, View source) {
    this.target = target;

    View view;
    target.mBTopBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mBTopBar'", BTopBar.class);
    // mgr_check is looked up once. The same view is cast to ImageView for the fragment field and
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.mgr_check, "field 'mCheckView' and method 'onClickProtocalView'");
    target.mCheckView = Utils.castView(view, R.id.mgr_check, "field 'mCheckView'", ImageView.class);
    mgrCheckView = view;
    // Debouncing listeners ignore further clicks until the main thread has handled the current
    // one. For the start button this comes on top of the fragment's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProtocalView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mgr_des, "method 'onClickProtocalText'");
    mgrDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProtocalText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mgr_secret, "method 'onClickFaceProtocalView'");
    mgrSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFaceProtocalView(v);
      }
    });
    // The start button is the only path into the camera flow, through onClickStartupCamera.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClickStartupCamera'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartupCamera(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceStartupFragment target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBTopBar = null;
    target.mCheckView = null;

    // Each stored view drops its listener, which would otherwise keep a reference to the fragment.
    mgrCheckView.setOnClickListener(null);
    mgrCheckView = null;
    mgrDesView.setOnClickListener(null);
    mgrDesView = null;
    mgrSecretView.setOnClickListener(null);
    mgrSecretView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
