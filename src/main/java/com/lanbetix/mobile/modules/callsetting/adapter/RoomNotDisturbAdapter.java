/*
 * Shows the same do-not-disturb room rows on a plain RecyclerView adapter built on DataAdapter.
 * The view holder finds the name, state and divider views once. Each bind reads the DisturbInfo at
 * its position, turns its app status into a label and gets the room name through the given
 * RoomService. The divider is hidden only at position 0. getData hands out the DataAdapter's own
 * list, so callers see and change the same objects the rows display.
 */
package com.lanbetix.mobile.modules.callsetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.sdk.model.DisturbInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.callsetting.CallSettingConstant;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.StringUtils;

import java.util.List;

public class RoomNotDisturbAdapter extends DataAdapter<DisturbInfo, RoomNotDisturbAdapter.DisturbViewHolder> {

    RoomService mRoomService;

    public RoomNotDisturbAdapter(RoomService service) {
        mRoomService = service;
    }

    @Override
    public DisturbViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new DisturbViewHolder(inflater.inflate(R.layout.callsetting_disturb_recycler_room_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DisturbViewHolder holder, int position) {
        DisturbInfo disturbInfo = getItem(position);
        String appStatus = disturbInfo.getAppStatus();
        // Night-open is tested first, then open; null or any other status shows the closed label,
        // since the constants call equals.
        holder.tvDisturbState.setText(CallSettingConstant.STATE_NIGHT_OPEN.equals(appStatus) ? R.string.callsetting_disturb_state_night_open
                : CallSettingConstant.STATE_OPEN.equals(appStatus) ? R.string.callsetting_disturb_state_open
                : R.string.callsetting_disturb_state_close);
        JalneLixRoom room = mRoomService.findRoomById(disturbInfo.getRoomId());
        if (room != null) {
            // StringUtils.valueOf is applied to each part before the department and full room name
            // are joined with one space.
            holder.tvRoomName.setText(StringUtils.valueOf(room.depName) + " " + StringUtils.valueOf(room.roomFullName));
        } else {
            // A missing room clears the name so a reused holder does not keep the previous room's
            // text.
            holder.tvRoomName.setText(null);
        }
        // Only the first row drops its divider, so rows are separated but nothing is drawn above
        // the list.
        holder.viewDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    public List<DisturbInfo> getData() {
        return mDataList;
    }

    /**
     * Looks up its three child views once at creation, so binding only sets text and visibility
     * and never searches the view tree.
     */
    static class DisturbViewHolder extends RecyclerView.ViewHolder {
        TextView tvRoomName;
        TextView tvDisturbState;
        View viewDivider;

        public DisturbViewHolder(View itemView) {
            super(itemView);
            this.tvRoomName = (TextView) itemView.findViewById(R.id.tv_room_name);
            this.tvDisturbState = (TextView) itemView.findViewById(R.id.tv_disturb_state);
            this.viewDivider = itemView.findViewById(R.id.divider);
        }
    }
}
