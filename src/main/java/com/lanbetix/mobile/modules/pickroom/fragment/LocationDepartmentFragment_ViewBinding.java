/*
 * Binds the fragment's four view fields to views found by id under the given root, and clears them
 * again on unbind. The lookups are required ones, so a missing id fails when binding rather than
 * later.
 */
package com.lanbetix.mobile.modules.pickroom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class LocationDepartmentFragment_ViewBinding implements Unbinder {
  private LocationDepartmentFragment target;

  public LocationDepartmentFragment_ViewBinding(LocationDepartmentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFooterView = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mFooterView'");
    target.mAbnormalView = Utils.findRequiredView(source, R.id.cl_location_empty, "field 'mAbnormalView'");
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mTvError'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationDepartmentFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFooterView = null;
    target.mAbnormalView = null;
    target.mTvError = null;
  }
}
