/*
 * Binds a row of tabs where each TabBean's isSelected flag shows the indicator image and bolds the
 * name. setSelectItemPosition makes one tab selected and redraws the whole list.
 */
package com.cytebex.smarthome.ui.remotecontrol.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.TabBean

class TabAdapter(val datas: MutableList<TabBean>) :
    BaseQuickAdapter<TabBean, BaseViewHolder>(R.layout.item_control_device_title, datas) {
    override fun convert(helper: BaseViewHolder, item: TabBean) {
        helper.setVisible(R.id.iv_tab, item.isSelected)
        helper.setText(R.id.tv_tab_name, item.titleName)
        helper.getView<TextView>(R.id.tv_tab_name).setTypeface(
            null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * 设置选中的Item
     * @param position 选中的item索引
     */
    fun setSelectItemPosition(position: Int) {
        // Walks the adapter's list; a position outside it leaves no tab selected.
        for ((i, tabBean) in data.withIndex()) {
            tabBean.isSelected = position == i
        }
        notifyDataSetChanged()
    }
}
