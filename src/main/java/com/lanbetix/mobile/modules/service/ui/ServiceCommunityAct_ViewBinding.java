/*
 * Connects ServiceCommunityAct's two view fields to layout views and releases them later. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * fills recyclerview and mSmartRefreshLayout, and fails with a message naming the field if an id
 * is missing or has the wrong type.
 */
package com.lanbetix.mobile.modules.service.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceCommunityAct_ViewBinding implements Unbinder {
  private ServiceCommunityAct target;

  public ServiceCommunityAct_ViewBinding(ServiceCommunityAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceCommunityAct_ViewBinding(ServiceCommunityAct target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServiceCommunityAct target = this.target;
    // unbind runs only once: the first call clears the target reference, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mSmartRefreshLayout = null;
  }
}
