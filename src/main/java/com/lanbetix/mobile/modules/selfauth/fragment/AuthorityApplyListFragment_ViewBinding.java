/*
 * Binds the list fragment's annotated view fields to views in its inflated layout, and clears them
 * again on unbind. The constructor must run after the fragment's view exists. unbind may be called
 * once only.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthorityApplyListFragment_ViewBinding implements Unbinder {
  private AuthorityApplyListFragment target;

  public AuthorityApplyListFragment_ViewBinding(AuthorityApplyListFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type. The quoted field name is used
    // in the exception when it does not.
    target.mBTopBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mBTopBar'", BTopBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuthorityApplyListFragment target = this.target;
    // A second unbind throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBTopBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
