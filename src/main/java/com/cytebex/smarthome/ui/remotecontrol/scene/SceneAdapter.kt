/*
 * Binds each SceneDevice to a row showing its name and a selection icon that mirrors isChecked.
 * Taps on the icon go to the adapter's child-click listener, not the row click.
 */
package com.cytebex.smarthome.ui.remotecontrol.scene

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.SceneDevice

class SceneAdapter(datas: List<SceneDevice>) :
    BaseQuickAdapter<SceneDevice, BaseViewHolder>(R.layout.item_scene_device, datas) {

    override fun convert(holder: BaseViewHolder, item: SceneDevice?) {
        holder.setText(R.id.tv_device_name, item?.name)
        val imageView = holder.getView<ImageView>(R.id.iv_select)
        imageView.isSelected = item!!.isChecked
        holder.addOnClickListener(R.id.iv_select)
    }


}
