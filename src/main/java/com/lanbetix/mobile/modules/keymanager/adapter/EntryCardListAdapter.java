/*
 * Turns each Cardinfo in the DataAdapter's list into one RecyclerView row. The view holder
 * inflates the entry-card layout and binds its views once. onBindViewHolder then fills the row at
 * the given position with the card number, the getDepName text, a status label and its color, a
 * validity range, and a pair of type icons.
 */
package com.lanbetix.mobile.modules.keymanager.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnelix.sdk.model.Cardinfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.utils.TextViewUtils;
import com.lanbetix.mobile.widget.ShadowBuilder;

public class EntryCardListAdapter extends DataAdapter<Cardinfo, EntryCardListAdapter.EntryCardViewHolder> {
    @Override
    public EntryCardViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false because the RecyclerView attaches the row
        // itself; the holder's second argument is passed as null.
        return new EntryCardViewHolder(inflater.inflate(R.layout.keymanager_recycler_entry_card_item, parent, false), null);
    }

    @Override
    public void onBindViewHolder(EntryCardViewHolder holder, int position) {
        Cardinfo card = getItem(position);

        holder.tvCardNo.setText(card.getCardNumber());
        holder.tvFullName.setText(card.getDepName());

        // These defaults are overwritten on every branch below, so each row's color and label
        // depend only on its own status code.
        int colorId = R.color.common_brand_color;
        int resId = R.string.keymanager_entry_card_state_normal;
        // A null status becomes "" so the equals calls cannot throw. "" matches no code, so it
        // lands in the final else with the grey cancellation label.
        String statusCode = card.getStatusCode() == null ? "" : card.getStatusCode();
        // Trace: "1" gives the brand color with the normal label, "2" gives grey with the disable
        // label, "3" gives grey with the expire label, and anything else gives grey with the
        // cancellation label.
        if (statusCode.equals("1")) {
            colorId = R.color.common_brand_color;
            resId = R.string.keymanager_entry_card_state_normal;
        } else {
            colorId = R.color.color_A9A9A9;
            if (statusCode.equals("2")) {
                resId = R.string.keymanager_entry_card_state_disable;
            } else if (statusCode.equals("3")) {
                resId = R.string.keymanager_entry_card_state_expire;
            } else {
                resId = R.string.keymanager_entry_card_state_cancellation;
            }
        }

        holder.tvCardState.setText(resId);
        holder.tvCardState.setTextColor(holder.itemView.getResources().getColor(colorId));
        Resources resources = holder.itemView.getResources();
        // The format string receives the start time and the end time as two arguments, in that
        // order.
        holder.tvValidDate.setText(resources.getString(R.string.keymanager_entry_validity_format, card.getStartTime(), card.getEndTime()));

        // Card type "24" or "25" selects the bluetooth background and icon; every other type gets
        // the IC-card pair. Both images come from the same flag, so the background and the icon
        // stay matched.
        boolean isBleCard = card.getCardType().equals("24") || card.getCardType().equals("25");
        holder.ivCardState.setImageResource(isBleCard ? R.drawable.keymanager_bluetooth_card_icon_bg : R.drawable.keymanager_ic_card_icon_bg);
        holder.ivTypeIcon.setImageResource(isBleCard ? R.mipmap.keymanager_icon_bluetooth : R.mipmap.keymanager_icon_ic_card);
    }

    /**
     * Holds views injected by ButterKnife from the entry-card row layout.
     */
    public static class EntryCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_container)
        View contentContainer;  //内容容器
        @BindView(R.id.tv_full_name)
        TextView tvFullName; //姓名
        @BindView(R.id.tv_card_no)
        TextView tvCardNo;   //卡号
        @BindView(R.id.tv_card_state)
        TextView tvCardState;    //状态
        @BindView(R.id.tv_card_validity)
        TextView tvValidDate;   //有效期
        @BindView(R.id.iv_card_type_icon)
        ImageView ivTypeIcon;
        @BindView(R.id.iv_card_state)
        ImageView ivCardState;

        public EntryCardViewHolder(View itemView, ShadowBuilder shadowBuilder) {
            super(itemView);
            // The binding has to happen before the setMediumText calls, because the annotated
            // fields stay null until ButterKnife.bind fills them.
            ButterKnife.bind(this, itemView);
            TextViewUtils.setMediumText(tvCardState);
            TextViewUtils.setMediumText(tvFullName);
        }
    }
}
