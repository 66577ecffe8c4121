/*
 * Grid adapter that inflates one item layout per entry and fills it from OppenDoorData. List
 * storage, getItem and click handling come from DataAdapter. Each holder binds its views through
 * ButterKnife as it is created.
 */
package com.lanbetix.mobile.modules.opendoorguide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.opendoorguide.model.OppenDoorData;

public class OppenDoorAdapter extends DataAdapter<OppenDoorData, OppenDoorAdapter.OppenDoorViewHolder> {
    @Override
    public OppenDoorAdapter.OppenDoorViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        return new OppenDoorViewHolder(layoutInflater.inflate(R.layout.opendoor_recycler_item,parent,false));
    }

    @Override
    public void onBindViewHolder(OppenDoorAdapter.OppenDoorViewHolder holder, int position) {
        OppenDoorData data = getItem(position);
        holder.opendoorName.setText(data.guideName);
        // The position doubles as the drawable level, so the icon follows list order rather than
        // the data: position 3 sets level 3.
        holder.ivOpendoor.setImageLevel(position);
    }

    static class OppenDoorViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.opendoor_name)
        TextView opendoorName;

        @BindView(R.id.opendoor_iv)
        ImageView ivOpendoor;

        public OppenDoorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
