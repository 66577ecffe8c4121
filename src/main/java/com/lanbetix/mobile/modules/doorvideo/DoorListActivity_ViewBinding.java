/*
 * Binds the swipe layout and door list fields of DoorListActivity to their views by id, and clears
 * those fields again in unbind.
 */
package com.lanbetix.mobile.modules.doorvideo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class DoorListActivity_ViewBinding implements Unbinder {
  private DoorListActivity target;

  @UiThread
  public DoorListActivity_ViewBinding(DoorListActivity target) {
    // Uses the window's decor view as the root in which to find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorListActivity_ViewBinding(DoorListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field type; the quoted field name goes
    // into the error raised when the view is missing.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_door_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DoorListActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the activity no longer holds the views.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
