/*
 * Binds each WiFiBean to an item_wifi_list row by putting its wifiName in tv_wifi_name.
 */
package com.cytebex.smarthome.ui.status

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.WiFiBean

class WifiListAdapter(datas: List<WiFiBean>) :
    BaseQuickAdapter<WiFiBean, BaseViewHolder>(R.layout.item_wifi_list, datas) {
    override fun convert(helper: BaseViewHolder, item: WiFiBean?) {
        helper.setText(R.id.tv_wifi_name, item?.wifiName)
        // Only the first row gets setGone applied to its tv_tile and iv_select views.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.tv_tile, true)
            helper.setGone(R.id.iv_select, true)
        }
    }
}
