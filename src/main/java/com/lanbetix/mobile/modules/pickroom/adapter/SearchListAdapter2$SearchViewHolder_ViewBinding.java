/*
 * Links a search row holder of SearchListAdapter2 to its department name, address and
 * authorization type views by id, and clears all three on unbind.
 */
package com.lanbetix.mobile.modules.pickroom.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class SearchListAdapter2$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchListAdapter2.SearchViewHolder target;

  public SearchListAdapter2$SearchViewHolder_ViewBinding(
      SearchListAdapter2.SearchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not a TextView, so
    // the row layout must hold all three ids.
    target.tvDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tvDepName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAuthType = Utils.findRequiredViewAsType(source, R.id.tv_auth_type, "field 'tvAuthType'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchListAdapter2.SearchViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepName = null;
    target.tvAddress = null;
    target.tvAuthType = null;
  }
}
