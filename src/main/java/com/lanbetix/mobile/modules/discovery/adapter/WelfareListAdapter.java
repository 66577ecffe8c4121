/*
 * Turns WelfareBean items into WelfareViewHolder rows. Each holder inflates the welfare item
 * layout, and binding passes the item at the given position to bindView.
 */
package com.lanbetix.mobile.modules.discovery.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.discovery.bean.WelfareBean;
import com.lanbetix.mobile.modules.discovery.viewholder.welfare.WelfareViewHolder;

public class WelfareListAdapter extends DataAdapter<WelfareBean, WelfareViewHolder> {

    @Override
    public WelfareViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Passing false leaves the inflated view unattached so the RecyclerView can attach it
        // itself.
        return new WelfareViewHolder(inflater.inflate(R.layout.discovery_welfare_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WelfareViewHolder holder, int position) {
        holder.bindView(getItem(position));
    }

}
