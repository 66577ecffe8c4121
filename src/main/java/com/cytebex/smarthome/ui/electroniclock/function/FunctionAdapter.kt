/*
 * Binds each OftenFuncBean to an item_function row: icon, name, message text, and the message
 * view's gone state.
 */
package com.cytebex.smarthome.ui.electroniclock.function

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.OftenFuncBean

class FunctionAdapter(datas: List<OftenFuncBean>) :  BaseQuickAdapter<OftenFuncBean, BaseViewHolder>(R.layout.item_function, datas) {

    override fun convert(helper: BaseViewHolder, item: OftenFuncBean) {
        helper.setImageResource(R.id.iv_electric, item.icon)
        helper.setText(R.id.tv_electric_name, item.name)
        helper.setText(R.id.tv_electric_percent, item.msg)
        // The flag passed here is true when msg is null or non-empty, and false only for an empty
        // string.
        helper.setGone(R.id.tv_electric_percent, !(item.msg?.isEmpty() == true))
    }

}
