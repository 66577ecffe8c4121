/*
 * Shows each Wi-Fi scan result as a row with its SSID, and reports taps on a row's root view
 * through the adapter's item-child click listener.
 */
package com.cytebex.smarthome.ui.adddevice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.ble.espressif.response.BlufiScanResult

class WifiListAdapter(data: List<BlufiScanResult>) :
    BaseQuickAdapter<BlufiScanResult, BaseViewHolder>(
        R.layout.item_wifi_list,
        data
    ) {
    override fun convert(helper: BaseViewHolder,item: BlufiScanResult) {
        helper.setText(R.id.tv_wifi_name, item.ssid)
        helper.addOnClickListener(R.id.fl_root_view)
    }
}
