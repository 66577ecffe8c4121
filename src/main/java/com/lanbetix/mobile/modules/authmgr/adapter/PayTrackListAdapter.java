/*
 * Binds face-payment tracking records into one fixed row layout, one FacePayTrackOrderData per
 * row. Each row shows the community, room, amount actually paid and the face-access period.
 */
package com.lanbetix.mobile.modules.authmgr.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.domain.model.facemanager.FacePayTrackOrderData;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.utils.StringUtils;

/**
 * 缴费追踪适配器
 *
 */

public class PayTrackListAdapter extends BaseQuickAdapter<FacePayTrackOrderData, BaseViewHolder> {

    public PayTrackListAdapter() {
        super(R.layout.authmgr_recycler_item_pay_record);
    }

    /**
     * The amount is formatted by AuthManagerStringUtil.formatAmount and prefixed with the yuan
     * sign. The room line joins building, unit and room number through StringUtils.contactString.
     */
    @Override
    protected void convert(BaseViewHolder holder, FacePayTrackOrderData item) {
        // 小区
        holder.setText(R.id.tv_dep_name, item.depName);
        // 房间
        holder.setText(R.id.tv_room_name, StringUtils.contactString(item.buildingName, item.unitName, item.roomNumber));
        // 实际支付
        holder.setText(R.id.tv_pay_amount, "¥" + AuthManagerStringUtil.formatAmount(item.actualAmount));
        // 刷脸时间
        String desc = holder.itemView.getResources().getString(R.string.auth_face_time_start2) + item.beginTime + "-" + item.endTime;
        // The period reads as the start label, then beginTime, a hyphen and endTime, each inserted
        // exactly as received.
        holder.setText(R.id.tv_face_status, desc);
    }
}
