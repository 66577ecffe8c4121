/*
 * Binds scanned BLE devices to selectable list rows and collects the rows marked as selected.
 * convert fills each row from a BleDevice: name, Bluetooth address and UUID. The selection flag
 * kept on each device drives both the row's select indicator and getSelectDeviceList.
 */
package com.cytebex.smarthome.ui.adddevice;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.bean.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public DeviceSelectAdapter(List<BleDevice> data) {
        super(R.layout.item_device_select_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BleDevice bleDevice) {
        baseViewHolder.setText(R.id.tv_device_name, bleDevice.getName());
        baseViewHolder.setText(R.id.tv_device_type, bleDevice.getBluetoothDevice().getAddress());
        baseViewHolder.setText(R.id.tv_device_id,  bleDevice.getUuid());
        ImageView iv_select =  baseViewHolder.getView(R.id.iv_select);
        iv_select.setSelected(bleDevice.isSelected());
        // Picks the icon from the device type string. Any other type leaves the image view as it
        // is.
        if (bleDevice.getDeviceType().equals("device_control")) {
            baseViewHolder.setImageResource(R.id.iv_device,R.mipmap.lock_control_product);
        }else if (bleDevice.getDeviceType().equals("electric_device")) {
            baseViewHolder.setImageResource(R.id.iv_device,R.mipmap.lock_img);
        }
        // Registers the row root as a child-click target, so taps reach the adapter's item child
        // click listener.
        baseViewHolder.addOnClickListener(R.id.cl_root_view);
    }

    /**
     * Returns a new list of the selected devices in adapter order, or an empty list when none are
     * selected. Example: with rows A, B and C and only C selected, it returns [C].
     */
    public ArrayList<BleDevice> getSelectDeviceList() {
        ArrayList<BleDevice> bleDevices = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                bleDevices.add(getData().get(i));
            }
        }
        return bleDevices;
    }

}
