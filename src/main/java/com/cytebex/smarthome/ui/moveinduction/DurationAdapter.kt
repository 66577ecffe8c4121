/*
 * Lists DurationBean options in a single-select layout. Each row shows its name and a check box
 * whose selected state mirrors isChecked, and selectedItem reads the checked option back out.
 */
package com.cytebex.smarthome.ui.moveinduction

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.DurationBean

class DurationAdapter(data: List<DurationBean>?) :
    BaseQuickAdapter<DurationBean, BaseViewHolder>(R.layout.item_single_select, data) {
    override fun convert(helper: BaseViewHolder, item: DurationBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.getView<ImageView>(R.id.iv_check_box).isSelected = item.isChecked
    }

    /**
     * Scans every row and keeps the last one that is checked, so with rows 1 and 3 checked it
     * returns row 3. Returns null when none is checked.
     */
    val selectedItem: DurationBean?
        get() {
            var selected: DurationBean? = null
            for (duration in data) {
                if (duration.isChecked) {
                    selected = duration
                }
            }
            return selected
        }
}
