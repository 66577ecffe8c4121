/*
 * Shows contacts as rows with a name and a check box that mirrors each item's isChecked flag, and
 * finds the checked contact.
 */
package com.cytebex.smarthome.ui.usermanager.forcefingerprint

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.ContactBean

class ContactAdapter(data: MutableList<ContactBean>?) :
    BaseQuickAdapter<ContactBean, BaseViewHolder>(R.layout.item_single_select, data) {

    override fun convert(helper: BaseViewHolder, item: ContactBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.getView<ImageView>(R.id.iv_check_box).isSelected = item.isChecked
    }

    /**
     * Scans all items, so if several are checked the last one wins; with none checked or no data
     * it returns null.
     */
    fun getSelectedItem() : ContactBean? {
        var contactBean : ContactBean? = null
        data.forEach {
            if (it.isChecked) {
                contactBean = it
            }
        }
        return contactBean
    }
}
