/*
 * Binds each BleDevice into an item_device row, where the only per-item work is choosing the
 * product image in iv_product from the device's type string.
 */
package com.cytebex.smarthome.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.bean.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public DeviceListAdapter(List<BleDevice> datas) {
        super(R.layout.item_device, datas);
    }

    /**
     * Only the two known type strings set a product image in iv_product. Any other type clears
     * the image.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable BleDevice item) {
        // The type strings are compared exactly and case-sensitively, so any variant spelling
        // takes the final branch.
        if (item.getDeviceType().equals("device_control")) {
            helper.setImageResource(R.id.iv_product, R.mipmap.lock_control_product);
        } else if (item.getDeviceType().equals("electric_device")) {
            helper.setImageResource(R.id.iv_product, R.mipmap.lock_img);
        } else {
            helper.setImageDrawable(R.id.iv_product, null);
        }
    }

    public ArrayList<BleDevice> getYkqDevices() {
        // The copy is a new list, so adding or removing entries in it leaves the adapter's own
        // list unchanged; the device objects themselves are shared.
        return new ArrayList<>(getData());
    }
}
