/*
 * Adapter that binds a list of BleDevice items to rows inflated from the item_device layout.
 */
package com.cytebex.smarthome.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.bean.BleDevice;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    public DeviceAdapter(List<BleDevice> datas) {
        super(R.layout.item_device, datas);
    }

    /**
     * Each row gets the inflated item_device layout, but no field of the item is written into it.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable BleDevice item) {

    }
}
