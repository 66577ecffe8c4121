/*
 * Adapter listing homes by name, with a remove mode that shows a delete icon on every row instead
 * of the add-right icon.
 */
package com.lanbetix.mobile.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.model.HomeBeanList;

public class HomeListAdapter extends DataAdapter<HomeBeanList, HomeListAdapter.HomeItemViewHolder> {

    /**
     * False by default, so rows start with the add-right icon.
     */
    private boolean isRemove;

    @Override
    public HomeItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new HomeItemViewHolder(inflater.inflate(R.layout.home_recycler_door_item, parent, false));
    }

    /**
     * Rebinds every row, since the mode changes all icons at once.
     */
    public void updateRemoveState(boolean isRemove) {
        this.isRemove = isRemove;
        notifyDataSetChanged();
    }

    public boolean getRemoveState() {
        return isRemove;
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        // Each bind sets both name and icon, so recycled rows never keep the other mode's icon.
        HomeBeanList homeBeanList = getItem(position);
        holder.tvHomeName.setText(homeBeanList.getHomeName());
        if (isRemove) {
            holder.ivLogo.setImageResource(R.mipmap.ic_dd_home_delete);
        } else {
            holder.ivLogo.setImageResource(R.mipmap.icon_add_right);
        }
    }

    public static class HomeItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvHomeName;
        ImageView ivLogo;
        Context context;

        public HomeItemViewHolder(View itemView) {
            super(itemView);
            tvHomeName = itemView.findViewById(R.id.tv_home_name);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            context = itemView.getContext();
        }
    }
}
