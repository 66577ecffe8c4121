/*
 * Turns a list of CommunityActivityBean items into CommunityActivityListViewHolder rows. Each
 * holder is inflated from one item layout and given the adapter's single ShadowBuilder. Binding
 * passes the item at a position to the holder's bindView.
 */
package com.lanbetix.mobile.modules.discovery.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.discovery.bean.CommunityActivityBean;
import com.lanbetix.mobile.modules.discovery.viewholder.activity.CommunityActivityListViewHolder;
import com.lanbetix.mobile.widget.ShadowBuilder;

public class CommunityActivityListAdapter extends DataAdapter<CommunityActivityBean, CommunityActivityListViewHolder> {

    /**
     * One builder is shared by every holder this adapter creates; each holder receives it in its
     * constructor.
     */
    ShadowBuilder mShadowBuilder = new ShadowBuilder();

    @Override
    public CommunityActivityListViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new CommunityActivityListViewHolder(
                inflater.inflate(R.layout.discovery_recycle_activity_list_item, parent, false),
                mShadowBuilder
        );
    }

    @Override
    public void onBindViewHolder(CommunityActivityListViewHolder holder, int position) {
        holder.bindView(getItem(position));
    }

}
