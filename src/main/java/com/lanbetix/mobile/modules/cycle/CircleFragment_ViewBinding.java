/*
 * Connects CircleFragment's bound fields and publish click handler to views found in the source
 * view, and clears them all again in unbind.
 */
package com.lanbetix.mobile.modules.cycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewRightPushClick;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_push, "field 'mViewRightPush' and method 'onClickPush'");
    target.mViewRightPush = view;
    viewRightPushClick = view;
    // The debouncing listener drops repeated clicks delivered within the same frame, before
    // onClickPush applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPush(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_dynamics, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.mViewRightPush = null;
    target.mRecyclerView = null;
    // After this the fragment's view fields are null, which finishRefresh checks for the refresh
    // layout.
    target.mSmartRefreshLayout = null;

    viewRightPushClick.setOnClickListener(null);
    viewRightPushClick = null;
  }
}
