/*
 * Connects PwdListActivity's list, refresh layout and apply button to their views, and routes
 * debounced apply-button clicks to onClickApply. unbind clears those fields and the click
 * listener, and throws if called again.
 */
package com.lanbetix.mobile.modules.pwdmanager;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class PwdListActivity_ViewBinding implements Unbinder {
  private PwdListActivity target;

  private View view7f0a00cc;

  @UiThread
  public PwdListActivity_ViewBinding(PwdListActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdListActivity_ViewBinding(final PwdListActivity target, View source) {
    this.target = target;

    View view;
    target.mRyList = Utils.findRequiredViewAsType(source, R.id.ry_pwd_list, "field 'mRyList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // A missing required view fails here with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClickApply'");
    target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", Button.class);
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the check above reject a repeated unbind.
    this.target = null;

    target.mRyList = null;
    target.mSwipeRefreshLayout = null;
    target.mBtnApply = null;

    // Detaching the listener stops the button from holding the activity after unbinding.
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
  }
}
