/*
 * Holds at most one BLE activator and one BLE scanner. Each is created lazily when its options are
 * set, or, for the scanner, also when a scan starts, and start and stop calls are forwarded to it.
 * activate and both stop methods do nothing while their object is still null. setActivateOptions
 * must therefore come before activate.
 */
package com.telrolin.iot.smartsdk.delegate

import android.content.Context
import ble.scan.BleActivator
import ble.scan.BleScanner
import com.telrolin.iot.smartsdk.options.BkSmartBleActivateOptions
import com.telrolin.iot.smartsdk.options.BkSmartBleScanOptions

/**
 * 蓝牙配网代理
 */
internal class BKSmartBleDelegate {

    private var bleActivate: BleActivator? = null
    private var bleScan: BleScanner? = null

    /**
     * 激活
     * @param context
     */
    fun activate(context: Context) {
        bleActivate?.connect(context)
    }

    /**
     * 设置激活配置
     * @param options
     */
    fun setActivateOptions(options: BkSmartBleActivateOptions) {
        if (bleActivate == null) {
            bleActivate = BleActivator()
        }
        bleActivate?.setOptions(options)
    }

    /**
     * 设置扫描配置
     * @param options
     */
    fun setScanOptions(options: BkSmartBleScanOptions) {
        if (bleScan == null) {
            bleScan = BleScanner()
        }
        bleScan?.setOptions(options)
    }

    /**
     * 开始扫描
     * @param context
     */
    fun startScan(context: Context) {
        // A scan started without setScanOptions runs on a fresh BleScanner whose options were
        // never set by this delegate.
        if (bleScan == null) {
            bleScan = BleScanner()
        }
        bleScan?.startScan(context)
    }

    /**
     * 停止激活
     * @param context
     */
    fun stopActivate(context: Context) {
        bleActivate?.disconnect()
    }

    /**
     * 停止扫描
     * @param context
     */
    fun stopScan(context: Context) {
        bleScan?.stopScan(context)
    }

}
