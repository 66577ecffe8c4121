/*
 * Links the room row holder of AuthRoomListAdapter2 to its views, then lets go of them. The
 * constructor finds the department name, address, check icon and status views by id inside the row
 * view and stores each one in the holder. unbind clears them and may run only once.
 */
package com.lanbetix.mobile.modules.pickroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class AuthRoomListAdapter2$RoomViewHolder_ViewBinding implements Unbinder {
  private AuthRoomListAdapter2.RoomViewHolder target;

  public AuthRoomListAdapter2$RoomViewHolder_ViewBinding(
      AuthRoomListAdapter2.RoomViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class,
    // and the message names the quoted field.
    target.tvDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tvDepName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_room_address, "field 'tvAddress'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthRoomListAdapter2.RoomViewHolder target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepName = null;
    target.tvAddress = null;
    target.ivCheck = null;
    target.tvStatus = null;
  }
}
