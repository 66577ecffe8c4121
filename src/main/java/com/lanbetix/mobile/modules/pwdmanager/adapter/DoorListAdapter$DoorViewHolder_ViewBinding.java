/*
 * Binds the three views of a door list row into a DoorListAdapter.DoorViewHolder and clears them
 * again. The constructor finds each view in the row by id and checks its type, and unbind can run
 * only once afterwards, since a second call throws.
 */
package com.lanbetix.mobile.modules.pwdmanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class DoorListAdapter$DoorViewHolder_ViewBinding implements Unbinder {
  private DoorListAdapter.DoorViewHolder target;

  public DoorListAdapter$DoorViewHolder_ViewBinding(DoorListAdapter.DoorViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_door_name, "field 'tvName'", TextView.class);
    target.tvUseStatus = Utils.findRequiredViewAsType(source, R.id.tv_use_status, "field 'tvUseStatus'", TextView.class);
    target.ivUse = Utils.findRequiredViewAsType(source, R.id.iv_use, "field 'ivUse'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoorListAdapter.DoorViewHolder target = this.target;
    // A null target means unbind already ran, so a second clear fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvUseStatus = null;
    target.ivUse = null;
  }
}
