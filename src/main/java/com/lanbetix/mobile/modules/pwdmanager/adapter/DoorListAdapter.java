/*
 * Shows DoorBean items as rows with a name, an in-use label and a check icon. onCreateViewHolder
 * inflates the row and DoorViewHolder binds its views through ButterKnife, then onBindViewHolder
 * fills them for each position. The isOutOfTime flag, set through setOutOfTime, picks the gray or
 * the normal check icon both when a row is created and when it is bound.
 */
package com.lanbetix.mobile.modules.pwdmanager.adapter;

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
import com.lanbetix.mobile.modules.pwdmanager.bean.DoorBean;

public class DoorListAdapter extends DataAdapter<DoorBean, DoorListAdapter.DoorViewHolder> {

    /**
     * Read only during create and bind, so changing it does not update rows already on screen
     * until they are bound again.
     */
    private boolean isOutOfTime;

    public void setOutOfTime(boolean outOfTime) {
        isOutOfTime = outOfTime;
    }

    @Override
    public DoorViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        DoorViewHolder holder = new DoorViewHolder(inflater
                .inflate(R.layout.pwd_manager_recycler_door_item, parent, false));
        holder.ivUse.setImageResource(isOutOfTime ? R.mipmap.ic_check_gray : R.mipmap.ic_check);
        return holder;
    }

    @Override
    public void onBindViewHolder(DoorListAdapter.DoorViewHolder viewHolder, int position) {
        DoorBean door = getItem(position);
        viewHolder.tvName.setText(door.doorName);
        // GONE rather than INVISIBLE, so the label takes no space when the door is not in use.
        viewHolder.tvUseStatus.setVisibility(door.using ? View.VISIBLE : View.GONE);
        if (!door.isSupportPassword) {
            viewHolder.ivUse.setImageResource(R.mipmap.ic_check_fail);
        } else {
            // Recycled holders may still show the failure icon
            viewHolder.ivUse.setImageResource(isOutOfTime ? R.mipmap.ic_check_gray : R.mipmap.ic_check);
        }
    }

    static class DoorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_door_name)
        TextView tvName;
        @BindView(R.id.tv_use_status)
        TextView tvUseStatus;
        @BindView(R.id.iv_use)
        ImageView ivUse;

        public DoorViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
