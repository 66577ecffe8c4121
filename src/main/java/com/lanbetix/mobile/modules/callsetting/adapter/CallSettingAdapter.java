/*
 * Binds each DisturbInfo into the do-not-disturb room row of a BaseQuickAdapter list, showing a
 * state label and a room name looked up through the RoomService passed to the constructor. The
 * row's position sets its look: the divider is hidden only on the first data row after any header
 * views, and the last adapter item gets a bottom-rounded background while every other row is plain
 * white.
 */
package com.lanbetix.mobile.modules.callsetting.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnelix.sdk.model.DisturbInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.callsetting.CallSettingConstant;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.StringUtils;

public class CallSettingAdapter extends BaseQuickAdapter<DisturbInfo, BaseViewHolder> {

    private RoomService mRoomService;

    public CallSettingAdapter(RoomService service) {
        super(R.layout.callsetting_disturb_recycler_room_item);
        mRoomService = service;
    }

    @Override
    protected void convert(BaseViewHolder holder, DisturbInfo disturbInfo) {
        String appStatus = disturbInfo.getAppStatus();
        // The constant is the receiver of equals, so a null status is allowed; night-open is
        // checked before open, and any other value falls back to the closed label.
        holder.setText(R.id.tv_disturb_state,
                CallSettingConstant.STATE_NIGHT_OPEN.equals(appStatus) ? R.string.callsetting_disturb_state_night_open
                        : CallSettingConstant.STATE_OPEN.equals(appStatus) ? R.string.callsetting_disturb_state_open
                        : R.string.callsetting_disturb_state_close);
        JalneLixRoom room = mRoomService.findRoomById(disturbInfo.getRoomId());
        if (room != null) {
            holder.setText(R.id.tv_room_name, StringUtils.valueOf(room.depName) + " " + StringUtils.valueOf(room.roomFullName));
        } else {
            // Setting null clears text left from an earlier bind of this recycled holder when the
            // room id has no match.
            holder.setText(R.id.tv_room_name, null);
        }
        // setGone shows the view when the flag is true, so with one header view the divider is
        // hidden only at adapter position 1.
        holder.setGone(R.id.divider, holder.getAdapterPosition() != getHeaderLayoutCount());
        if (getItemCount() - 1 == holder.getAdapterPosition()) {
            holder.itemView.setBackgroundResource(R.drawable.callsetting_bg_white_radius_bottom);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
