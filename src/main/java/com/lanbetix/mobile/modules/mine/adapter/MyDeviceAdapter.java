/*
 * Lists signed-in devices as rows of device name, OS version and login time; BaseQuickAdapter
 * inflates one layout per row and passes each item to convert.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.mine.bean.MineInfoDeviceBean;

import java.util.List;

public class MyDeviceAdapter extends BaseQuickAdapter<MineInfoDeviceBean,BaseViewHolder> {

    public MyDeviceAdapter(List<MineInfoDeviceBean> data) {
        super(R.layout.mine_item_mydevice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineInfoDeviceBean item) {
      helper.setText(R.id.device_name,item.getDeviceName());
      helper.setText(R.id.device_os_version,item.getOsVersion());
      helper.setText(R.id.device_login_time,item.getLoginTime());

    }
}
