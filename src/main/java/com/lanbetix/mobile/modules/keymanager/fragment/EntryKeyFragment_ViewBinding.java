/*
 * Binds four views of an EntryKeyFragment from an inflated layout by resource id, and clears them
 * again on unbind. The constructor looks up each view with ButterKnife's required-view helpers,
 * which throw if an id is absent, and writes it straight into the fragment's fields. unbind nulls
 * those same fields.
 */
package com.lanbetix.mobile.modules.keymanager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class EntryKeyFragment_ViewBinding implements Unbinder {
  private EntryKeyFragment target;

  public EntryKeyFragment_ViewBinding(EntryKeyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_key_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAbnormalRootView = Utils.findRequiredView(source, R.id.abnormal_root, "field 'mAbnormalRootView'");
    target.mAbnormalRoot = Utils.findRequiredView(source, R.id.fl_abnormal_root, "field 'mAbnormalRoot'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EntryKeyFragment target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAbnormalRootView = null;
    target.mAbnormalRoot = null;
    target.mSwipeRefreshLayout = null;
  }
}
