/*
 * Binds a list of rooms to RecyclerView rows, showing each room's address, department name,
 * authorization label and a check mark for the room the room service currently holds. The holder
 * looks up its views once through ButterKnife, and onBindViewHolder fills them from the item at
 * the given position. The current room is read on every bind, so rebound rows reflect the latest
 * selection.
 */
package com.lanbetix.mobile.modules.pickroom.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.RoomService;

public class AuthRoomListAdapter2 extends DataAdapter<JalneLixRoom, AuthRoomListAdapter2.RoomViewHolder> {

    /**
     * Looked up once per adapter and queried on every bind.
     */
    RoomService mRoomService = ARouter.getInstance().navigation(RoomService.class);

    @Override
    public RoomViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new RoomViewHolder(inflater.inflate(R.layout.pick_recycle_choose_and_auth_room_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {

        JalneLixRoom room = getItem(position);

        Resources resources = holder.itemView.getResources();
        // An empty or null authType means the user has no authorization for the room, so a fixed
        // message replaces the full name.
        holder.tvAddress.setText(TextUtils.isEmpty(room.authType) ?
                resources.getString(R.string.device_no_auth_room) : room.roomFullName);
        holder.tvDepName.setText(room.depName);

        String authStr = "";
        // Codes "0" to "3" map to owner, family, tenant and guest; any other value, including
        // null, gets the proxy label, so "7" shows proxy.
        if ("0".equals(room.authType)) {
            authStr = resources.getString(R.string.auth_type_owner);
        } else if ("1".equals(room.authType)) {
            authStr = resources.getString(R.string.auth_type_family);
        } else if ("2".equals(room.authType)) {
            authStr = resources.getString(R.string.auth_type_tenant);
        } else if ("3".equals(room.authType)) {
            authStr = resources.getString(R.string.auth_type_guest);
        } else {
            authStr = resources.getString(R.string.auth_type_proxy);
        }
        holder.tvStatus.setText(String.format("%s", authStr));

        JalneLixRoom currentRoom = mRoomService.getRoom();
        // A row is checked when it equals the current room or shares its non-empty roomId, so a
        // separate object for the same room still matches.
        if (currentRoom != null
                && (currentRoom.equals(room)
                || (!TextUtils.isEmpty(currentRoom.roomId) && currentRoom.roomId.equals(room.roomId)))) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setImageResource(R.mipmap.ic_check);
        } else {
            // Only the image is cleared, so a recycled row shows no icon while its visibility is
            // left as it was.
            holder.ivCheck.setImageDrawable(null);
        }
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_dep_name)
        TextView tvDepName;
        @BindView(R.id.tv_room_address)
        TextView tvAddress;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public RoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
