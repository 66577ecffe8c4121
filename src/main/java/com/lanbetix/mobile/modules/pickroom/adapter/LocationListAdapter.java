/*
 * Lists departments as two-line rows: the department name, then province, city and district joined
 * by single spaces. Each holder inflates its own layout and finds its two text views by id,
 * without a binding library.
 */
package com.lanbetix.mobile.modules.pickroom.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;

public class LocationListAdapter extends DataAdapter<SearchDepartmentNew, RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new DepViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check guards the cast; onCreateViewHolder always returns a DepViewHolder, so every
        // row passes it.
        if (holder instanceof DepViewHolder) {
            DepViewHolder depHolder = (DepViewHolder) holder;
            SearchDepartmentNew item = getItem(position);
            depHolder.tvDepName.setText(item.getDepName());
            StringBuilder address = new StringBuilder();
            // For province "P", city "C" and district "D", the address reads "P C D".
            address.append(item.getProvinceName()).append(" ")
                    .append(item.getCityName()).append(" ")
                    .append(item.getDistrictName());
            depHolder.tvAddress.setText(address.toString());
        }
    }

    static class DepViewHolder extends RecyclerView.ViewHolder {
        TextView tvDepName;
        TextView tvAddress;

        public DepViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.pick_recycle_location_item, parent, false));
            tvDepName = itemView.findViewById(R.id.tv_dep_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }
}
