package com.cytebex.smarthome.ble.listener

import com.cytebex.smarthome.bean.BleDevice

/**
 * 搜索回调
 *
 */
interface BleScanCallback {

    /**
     * 开始搜索
     */
    fun onStart()

    /**
     * 停止搜索
     */
    fun onStop()

    /**
     * 开始搜索失败
     */
    fun onScanFailed(error: String)

    /**
     * 搜索到设备
     *
     * @param device
     */
    fun onScan(device: BleDevice)
}
