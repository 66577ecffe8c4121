/*
 * Shows each DoorKeyModel as a grid cell with a display name and an online or offline badge.
 * DataAdapter supplies the items by position; this class only inflates the cell layout and binds
 * the name and the status.
 */
package com.lanbetix.mobile.modules.doorvideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.widget.view.RoundCornerTextView;

public class DoorListAdapter extends DataAdapter<DoorKeyModel, DoorListAdapter.DoorViewHolder> {

    @Override
    public DoorViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new DoorViewHolder(inflater.inflate(R.layout.doorvideo_recycler_door_item,parent,false));
    }

    @Override
    public void onBindViewHolder(DoorViewHolder vh, int position) {
        DoorKeyModel doorKeyModel = getItem(position);
        // The alias is shown when it is non-empty; otherwise the door name is shown.
        vh.tvName.setText(TextUtils.isEmpty(doorKeyModel.doorAlias)?doorKeyModel.doorName:doorKeyModel.doorAlias);
        // Only the exact string "1" counts as online; null or any other value shows Offline, and
        // putting the literal first keeps a null from throwing.
        if("1".equals(doorKeyModel.isOnline)){
            vh.rtOnlineStatus.setText("Online");
            // Both branches set text, fill and text color, because a recycled holder still carries
            // the look of its previous item.
            vh.rtOnlineStatus.setSoldColor(vh.context.getColor(R.color.common_brand_color));
            vh.rtOnlineStatus.setTextColor(0xffffffff);
        }else {
            vh.rtOnlineStatus.setText("Offline");
            vh.rtOnlineStatus.setSoldColor(vh.context.getColor(R.color.global_line));
            vh.rtOnlineStatus.setTextColor(vh.context.getColor(R.color.common_second_title_text_color));
        }
    }

    /**
     * Finds the cell's views once per inflated cell and keeps its Context for looking up colors
     * while binding.
     */
    public static class DoorViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        RoundCornerTextView rtOnlineStatus;
        RoundCornerTextView rtLookStatus;
        Context context;
        public DoorViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_door_name);
            rtOnlineStatus = itemView.findViewById(R.id.rt_online_status);
            rtLookStatus = itemView.findViewById(R.id.rt_look);
            this.context = itemView.getContext();
        }
    }
}
