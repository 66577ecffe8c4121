/*
 * Connects FaceManagerFragment's top bar, refresh layout and recycler view to views in a given
 * root. The constructor looks each one up by id and type and fails if it is absent, and unbind
 * clears the same fields.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

public class FaceManagerFragment_ViewBinding implements Unbinder {
  private FaceManagerFragment target;

  public FaceManagerFragment_ViewBinding(FaceManagerFragment target, View source) {
    this.target = target;

    target.mBTopBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mBTopBar'", BTopBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaceManagerFragment target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBTopBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
