/*
 * Binds the activity's annotated views and click handlers. The constructor finds each required
 * view in the given root, assigns it to the activity's fields, and puts debouncing click listeners
 * on five views that all forward to onViewClicked. unbind undoes this by clearing the activity's
 * fields and detaching the listeners, and it must be called only once.
 */
package com.lanbetix.mobile.modules.service.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ServiceMessageAct_ViewBinding implements Unbinder {
  private ServiceMessageAct target;

  /**
   * The clicked views are kept here only so unbind can detach their listeners.
   */
  private View viewAdvice;

  private View viewFix;

  private View viewOther;

  private View viewCamera;

  private View viewAlbum;

  @UiThread
  public ServiceMessageAct_ViewBinding(ServiceMessageAct target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceMessageAct_ViewBinding(final ServiceMessageAct target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails here with the quoted field name instead of
    // leaving the field null.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ryPhotos = Utils.findRequiredViewAsType(source, R.id.ry_photos, "field 'ryPhotos'", RecyclerView.class);
    target.cbAdvice = Utils.findRequiredViewAsType(source, R.id.cb_advice, "field 'cbAdvice'", CheckBox.class);
    target.cbFix = Utils.findRequiredViewAsType(source, R.id.cb_fix, "field 'cbFix'", CheckBox.class);
    target.cbOther = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'cbOther'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cl_advice, "method 'onViewClicked'");
    viewAdvice = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_fix, "method 'onViewClicked'");
    viewFix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_other, "method 'onViewClicked'");
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album, "method 'onViewClicked'");
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceMessageAct target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.ryPhotos = null;
    target.cbAdvice = null;
    target.cbFix = null;
    target.cbOther = null;

    viewAdvice.setOnClickListener(null);
    viewAdvice = null;
    viewFix.setOnClickListener(null);
    viewFix = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
  }
}
