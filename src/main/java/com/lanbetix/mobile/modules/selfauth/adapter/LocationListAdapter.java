/*
 * Renders department search results as list rows, each showing the department name and a one-line
 * region address. The base adapter creates one holder type, which inflates the row layout and
 * caches its two text views; binding then fills those views from the item at the requested
 * position.
 */
package com.lanbetix.mobile.modules.selfauth.adapter;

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
        if (holder instanceof DepViewHolder) {
            DepViewHolder dHolder = (DepViewHolder) holder;
            // The item is read through the base adapter's getItem, so the position must fall
            // inside that adapter's current data.
            SearchDepartmentNew child = getItem(position);
            dHolder.tvDepName.setText(child.getDepName());
            // Province, city and district are joined with single spaces. For example, "P", "C" and
            // "D" give "P C D". A null part is appended by StringBuilder as the text "null".
            StringBuilder address = new StringBuilder();
            address.append(child.getProvinceName()).append(" ")
                    .append(child.getCityName()).append(" ")
                    .append(child.getDistrictName());
            dHolder.tvAddress.setText(address.toString());
        }
    }

    /**
     * Looks up both text views once, when the holder is created, so binding does not search the
     * row again.
     */
    static class DepViewHolder extends RecyclerView.ViewHolder {
        TextView tvDepName;
        TextView tvAddress;

        public DepViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.pick_recycle_location_item, parent, false));
            this.tvDepName = this.itemView.findViewById(R.id.tv_dep_name);
            this.tvAddress = this.itemView.findViewById(R.id.tv_address);
        }
    }
}
