/*
 * Binds each door key to a list row with a door-type icon and the alias, falling back to the door
 * name when the alias is empty. The adapter is draggable, and every row except the first shows a
 * top button.
 */
package com.lanbetix.mobile.modules.keymanager.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.utils.TextUtils;

public class AppKeyListAdapter extends BaseItemDraggableAdapter<DoorKeyModel, BaseViewHolder> {

    public AppKeyListAdapter() {
        super(R.layout.keymanager_recycler_appkey_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorKeyModel item) {
        final String doorType = item.doorType;
        helper.setImageDrawable(R.id.iv_door_icon, GlideUtils.loadDrawable(helper.itemView.getContext(), getIcon(doorType)));
        helper.setText(R.id.tv_door_name, TextUtils.isEmpty(item.doorAlias) ? item.doorName : item.doorAlias);
        //处理置顶按钮
        if (helper.getAdapterPosition() == 0) {
            // Position 0 is already on top, so its button is hidden and disabled; other rows
            // register it as a child click target.
            helper.setEnabled(R.id.iv_top, false);
            helper.setVisible(R.id.iv_top, false);
        } else {
            helper.setEnabled(R.id.iv_top, true);
            helper.setVisible(R.id.iv_top, true);
            helper.addOnClickListener(R.id.iv_top);
        }
    }

    /**
     * Maps door type "1", "2" and "3" to the gate, unit and garage icons; null or any other value
     * falls back to the unit icon.
     */
    private int getIcon(String doorType) {
        if ("1".equals(doorType)) {
            return R.mipmap.home_icon_gate_door_2;
        } else if ("2".equals(doorType)) {
            return R.mipmap.home_icon_unit_door_2;
        } else if ("3".equals(doorType)) {
            return R.mipmap.home_icon_garage_door_2;
        }
        return R.mipmap.home_icon_unit_door_2;
    }
}
