/*
 * Connects RecordDepFragment's two view fields to views found by id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type, and the field name appears in its message.
 */
package com.lanbetix.mobile.modules.pickroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class RecordDepFragment_ViewBinding implements Unbinder {
  private RecordDepFragment target;

  public RecordDepFragment_ViewBinding(RecordDepFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_room_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordDepFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
