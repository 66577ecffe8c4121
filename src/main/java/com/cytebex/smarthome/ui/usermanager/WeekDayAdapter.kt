/*
 * Binds week-day rows, showing each name and a check image selected from isChecked. The checked
 * flags live on the items themselves, so getSelectedItemList reads them back and setSelectOrNoAll
 * sets them all at once.
 */
package com.cytebex.smarthome.ui.usermanager

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.WeekDayBean

/**
 * 星期选择列表适配器
 */
class WeekDayAdapter(data: MutableList<WeekDayBean>)
    : BaseQuickAdapter<WeekDayBean, BaseViewHolder>(R.layout.item_single_select, data) {

    override fun convert(helper: BaseViewHolder, item: WeekDayBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.getView<ImageView>(R.id.iv_check_box).isSelected = item.isChecked
    }

    /**
     * Returns the checked items in list order as the same objects, or an empty list if none are
     * checked.
     */
    fun getSelectedItemList(): MutableList<WeekDayBean> {
        val selectedList = mutableListOf<WeekDayBean>()
        data.forEach {
            if (it.isChecked) {
                selectedList.add(it)
            }
        }

        return selectedList
    }

    /**
     * Only records the last setSelectOrNoAll argument. It is not updated when single items change.
     */
    var isSelectAll: Boolean = false

    fun setSelectOrNoAll(isAll: Boolean) {
        this.isSelectAll = isAll
        for (i in 0 until data.size) {
            data[i].isChecked = isAll
        }
        // Every row's flag may have changed, so the whole list is redrawn.
        notifyDataSetChanged()
    }
}
