/*
 * Connects AuthManagerActivity to its layout. It looks up the required badge TextView and the four
 * entry views, and it gives each entry view a debouncing click listener that calls onViewClick.
 * The view references are kept in fields so unbind can detach those listeners later. unbind must
 * run only once per binding.
 */
package com.lanbetix.mobile.modules.authmgr.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class AuthManagerActivity_ViewBinding implements Unbinder {
  private AuthManagerActivity target;

  private View viewFaceMgr;

  private View viewAuthFamily;

  private View viewAuthApply;

  private View viewMyHouse;

  public AuthManagerActivity_ViewBinding(AuthManagerActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AuthManagerActivity_ViewBinding(final AuthManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not a TextView, so the
    // layout must contain tv_new_auth.
    target.mTvNewAuth = Utils.findRequiredViewAsType(source, R.id.tv_new_auth, "field 'mTvNewAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_face_mgr, "method 'onViewClick'");
    viewFaceMgr = view;
    // Each listener forwards the clicked view itself, so onViewClick tells the four entries apart
    // by their view ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_auth_family, "method 'onViewClick'");
    viewAuthFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_auth_apply, "method 'onViewClick'");
    viewAuthApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_my_house, "method 'onViewClick'");
    viewMyHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthManagerActivity target = this.target;
    // A second unbind throws instead of failing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the activity can be collected even if a later step fails. The
    // listeners are then removed so the views stop holding references back to it.
    this.target = null;

    target.mTvNewAuth = null;

    viewFaceMgr.setOnClickListener(null);
    viewFaceMgr = null;
    viewAuthFamily.setOnClickListener(null);
    viewAuthFamily = null;
    viewAuthApply.setOnClickListener(null);
    viewAuthApply = null;
    viewMyHouse.setOnClickListener(null);
    viewMyHouse = null;
  }
}
