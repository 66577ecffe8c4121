/*
 * Fills NewMyRoomFragment's three view fields by id from a source view and clears them again on
 * unbind, with Butter Knife's findRequiredViewAsType failing when a view is missing or of the
 * wrong type.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

public class NewMyRoomFragment_ViewBinding implements Unbinder {
  private NewMyRoomFragment target;

  /**
   * The source view must contain title_bar, swipe_refresh and ry_room_list with matching types.
   */
  public NewMyRoomFragment_ViewBinding(NewMyRoomFragment target, View source) {
    this.target = target;

    target.mBTopBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mBTopBar'", BTopBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_room_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewMyRoomFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBTopBar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
