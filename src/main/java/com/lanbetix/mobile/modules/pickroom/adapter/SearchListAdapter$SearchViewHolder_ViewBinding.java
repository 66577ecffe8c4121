/*
 * Links a search row holder of SearchListAdapter to its department name and address views, found
 * by id in the row view, and clears both fields when unbind is called.
 */
package com.lanbetix.mobile.modules.pickroom.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class SearchListAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchListAdapter.SearchViewHolder target;

  public SearchListAdapter$SearchViewHolder_ViewBinding(
      SearchListAdapter.SearchViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView.
    target.tvDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tvDepName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchListAdapter.SearchViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepName = null;
    target.tvAddress = null;
  }
}
