/*
 * List adapter that shows each YkqRedDeviceRecordInfo as its deviceName plus an icon that
 * YkqProductImage picks from its deviceType.
 */
package com.cytebex.smarthome.ui.remotecontrol.redevice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnelix.sdk.model.YkqRedDeviceRecordInfo
import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.YkqProductImage

class ChildControlAdapter(datas: MutableList<YkqRedDeviceRecordInfo>) :
    BaseQuickAdapter<YkqRedDeviceRecordInfo, BaseViewHolder>(
        R.layout.item_child_control_device,
        datas
    ) {

    private val mYkqProductImage: YkqProductImage = YkqProductImage()

    override fun convert(holder: BaseViewHolder, item: YkqRedDeviceRecordInfo?) {
        holder.setText(R.id.tv_device_name, item?.deviceName)
        // A null item still has its name text set, to null, but its icon is left as it was.
        item?.let {
            holder.setImageResource(R.id.iv_icon, mYkqProductImage.getProductImg(it.deviceType))
        }
    }

}
