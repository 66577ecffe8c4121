/*
 * Shows lock tabs, with a title in each row and a selection marker that is visible only for
 * selected beans.
 */
package com.cytebex.smarthome.ui.electroniclock

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.TabBean

class LockTabAdapter(val datas: MutableList<TabBean>) :
    BaseQuickAdapter<TabBean, BaseViewHolder>(R.layout.item_lock_title, datas) {

    override fun convert(helper: BaseViewHolder, item: TabBean) {
        helper.setVisible(R.id.iv_tab, item.isSelected)
        helper.setText(R.id.tv_tab_name, item.titleName)
    }

    /**
     * Exactly the matching index ends up selected; an out-of-range position clears every tab. All
     * rows are then redrawn.
     */
    fun setSelectItemPosition(position: Int) {
        data.forEachIndexed { index, tabBean ->
            val isSelect = position == index
            tabBean.isSelected = isSelect
        }
        notifyDataSetChanged()
    }
}
