/*
 * Assigns the fragment's title bar and recycler view fields from the given root view, and clears
 * them on unbind. Each lookup throws if the id is missing or the view has a different type, so the
 * layout must contain both views.
 */
package com.lanbetix.mobile.modules.cycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

public class CirclePushFailedFragment_ViewBinding implements Unbinder {
  private CirclePushFailedFragment target;

  public CirclePushFailedFragment_ViewBinding(CirclePushFailedFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTopBar'", BTopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CirclePushFailedFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
