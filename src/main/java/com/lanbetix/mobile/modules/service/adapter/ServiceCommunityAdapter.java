/*
 * Lists community service entries in a RecyclerView, choosing per item between a header row and a
 * normal entry row by the item's itemType. Normal rows show title, content or a fallback tip,
 * formatted time, location and an urgent badge, and report taps through
 * CommunityListener.itemClick. The header's open button passes its position to removeDataPosition
 * and then calls notifyOpen. getItemViewType and onCreateViewHolder must agree: itemType 1 means
 * header, any other value a normal row.
 */
package com.lanbetix.mobile.modules.service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.service.model.ServiceCommunityData;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.utils.TimeUtils;

public class ServiceCommunityAdapter extends DataAdapter<ServiceCommunityData, RecyclerView.ViewHolder> {
    CommunityListener mListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Only type 1 gets the header layout; every other value, including -1 for a null item,
        // gets a normal row.
        if (viewType == 1) {
            return new CommonHeaderHolder(inflater.inflate(R.layout.service_item_head_community,parent,false));
        }
        return new Holder(inflater.inflate(R.layout.service_item_community,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceCommunityData data=getItem(position);

        if (holder instanceof Holder) {
            Holder myHolder = (Holder) holder;

            // Texts are bound only for a non-null item; the click handler below is attached either
            // way.
            if (data != null) {
                myHolder.tvTitle.setText(data.title);

                String strContent = data.content;
                // Empty content shows a fixed tip string instead of a blank line.
                if (TextUtils.isEmpty(strContent)) {
                    myHolder.tvContent.setText(R.string.service_community_not_content_tip);
                } else {
                    myHolder.tvContent.setText(strContent);
                }

                myHolder.tvTime.setText(TimeUtils.formatToStyle5(data.addTime));
                myHolder.tvCommunity.setText(data.location);
                // The badge shows only when isUrgent is exactly "1"; both branches set visibility
                // so a recycled row never keeps an old badge.
                if(data.isUrgent.equals("1")) {
                    myHolder.tvIsurgent.setVisibility(View.VISIBLE);
                }else {
                    myHolder.tvIsurgent.setVisibility(View.GONE);
                }
            }


            // data is captured at bind time, so a tap reports the item most recently bound to this
            // row.
            myHolder.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.itemClick(data);
                    }

                }
            });
        } else if (holder instanceof CommonHeaderHolder) {
            ((CommonHeaderHolder)holder).tvOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the bound position to removeDataPosition before the listener reacts.
                    removeDataPosition(position);

                    if (mListener != null) {
                        mListener.notifyOpen();
                    }
                }
            });
        }
    }

    public void setListener(CommunityListener listener) {
        mListener = listener;
    }

    /**
     * Normal row views, filled by ButterKnife.bind through
     * ServiceCommunityAdapter$Holder_ViewBinding.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_community)
        TextView tvCommunity;
        @BindView(R.id.content_container)
        ConstraintLayout contentContainer;
        @BindView(R.id.tv_isurgent)
        TextView tvIsurgent;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class CommonHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_open)
        TextView tvOpen;

        public CommonHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item reports -1, which onCreateViewHolder turns into a normal row.
        if (getItem(position) == null) return -1;
        return getItem(position).itemType;
    }

    /**
     * itemClick reports a tap on a normal row; notifyOpen follows the header's open button.
     */
    public interface CommunityListener {
        public void itemClick(ServiceCommunityData data);
        public void notifyOpen();
    }
}
