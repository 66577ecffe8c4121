/*
 * ButterKnife binding for OppenDoorAdapter's view holder. It finds the name TextView and the icon
 * ImageView by id inside the item view and assigns them to the holder's fields. unbind nulls both
 * fields once and throws if it is called again.
 */
package com.lanbetix.mobile.modules.opendoorguide.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class OppenDoorAdapter$OppenDoorViewHolder_ViewBinding implements Unbinder {
  private OppenDoorAdapter.OppenDoorViewHolder target;

  public OppenDoorAdapter$OppenDoorViewHolder_ViewBinding(
      OppenDoorAdapter.OppenDoorViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.opendoorName = Utils.findRequiredViewAsType(source, R.id.opendoor_name, "field 'opendoorName'", TextView.class);
    target.ivOpendoor = Utils.findRequiredViewAsType(source, R.id.opendoor_iv, "field 'ivOpendoor'", ImageView.class);
  }

  @Override
  public void unbind() {
    OppenDoorAdapter.OppenDoorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.opendoorName = null;
    target.ivOpendoor = null;
  }
}
