/*
 * Shows saved addresses as rows of name, phone and address, with BaseQuickAdapter inflating one
 * layout per row and calling convert with the item at each position.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.mine.bean.MineInfoAddressBean;

import java.util.List;

public class MyAddressAdapter extends BaseQuickAdapter<MineInfoAddressBean,BaseViewHolder> {

    public MyAddressAdapter(List<MineInfoAddressBean> data) {
        super(R.layout.mine_item_myaddress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineInfoAddressBean item) {
        helper.setText(R.id.my_name,item.getName());
        helper.setText(R.id.my_phone, item.getTel());
        helper.setText(R.id.my_address, item.getAddress());

    }
}
