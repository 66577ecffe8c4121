/*
 * Finds a HomeAppsViewHolder's RecyclerView and ScrollbarView by id in its item view, failing if
 * either is missing or of another type; unbind clears both fields, and a second unbind throws.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.ScrollbarView;

public class HomeAppsViewHolder_ViewBinding implements Unbinder {
  private HomeAppsViewHolder target;

  public HomeAppsViewHolder_ViewBinding(HomeAppsViewHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_home_apps, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollbarView = Utils.findRequiredViewAsType(source, R.id.scroll_bar, "field 'mScrollbarView'", ScrollbarView.class);
  }

  @Override
  public void unbind() {
    HomeAppsViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mScrollbarView = null;
  }
}
