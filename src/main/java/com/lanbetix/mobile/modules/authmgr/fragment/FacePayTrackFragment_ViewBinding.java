/*
 * Binds FacePayTrackFragment's top bar, refresh layout and list to their layout ids, and clears
 * them again, acting as its ButterKnife Unbinder. Each lookup fails if the id is missing or the
 * view has another type.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FacePayTrackFragment_ViewBinding implements Unbinder {
  private FacePayTrackFragment target;

  public FacePayTrackFragment_ViewBinding(FacePayTrackFragment target, View source) {
    this.target = target;

    target.mBTopBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mBTopBar'", BTopBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FacePayTrackFragment target = this.target;
    // unbind works once per binding; a second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all three fields leaves the fragment holding no view references.
    target.mBTopBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
