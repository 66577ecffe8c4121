/*
 * Lists contacts grouped by the first character of their word field, and shows that character as a
 * header only on the first row of each group. convert decides whether a row gets a header by
 * comparing its position with the first index whose word starts with the same character. That
 * index is found by a linear scan over the data. convert also binds the name and the selection
 * tick.
 */
package com.cytebex.smarthome.ui.contacts

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.ContactInfo

import java.util.Locale

class ContactsAdapter(datas: ArrayList<ContactInfo>) :
    BaseQuickAdapter<ContactInfo, BaseViewHolder>(R.layout.item_contact, datas) {
    override fun convert(helper: BaseViewHolder, item: ContactInfo) {
        // Row 0 always shows its header. For words A, A, B, the rows at positions 0 and 2 show
        // headers and row 1 hides its header.
        if (helper.layoutPosition == 0) {
            helper.getView<TextView>(R.id.tv_span).visibility = View.VISIBLE
        } else {
            //获取索引
            val section = getSectionForPosition(helper.layoutPosition)
            //如果当前位置等于该分类首字母的索引，则认为是第一次出现
            if (helper.layoutPosition == getPositionForSection(section)) {
                helper.getView<TextView>(R.id.tv_span).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.tv_span).visibility = View.GONE
            }
        }

        helper.setText(R.id.tv_contact_name, item.name)
        helper.setText(R.id.tv_span, item.word)
        val ivSelect = helper.getView<ImageView>(R.id.iv_select)
        // A null isSelect is shown as unselected.
        ivSelect.isSelected = item.isSelect ?: false
    }

    //获取该位置分类首字母的Char ascii值
    private fun getSectionForPosition(position: Int): Int {
        return data[position].word!![0].toInt()
    }

    //根据分类的首字母的索引获取第一次出现该首字母的位置
    private fun getPositionForSection(section: Int): Int {
        // Returns the first matching index, or -1 when no word's uppercased first character equals
        // section, which hides the header. Every word must be non-null and non-empty, or this
        // throws.
        for (i in data.indices) {
            val firstPinyin = data[i].word!!.uppercase(Locale.getDefault())
            val firstChar = firstPinyin[0].toInt()
            if (firstChar == section) {
                return i
            }
        }
        return -1
    }
}
