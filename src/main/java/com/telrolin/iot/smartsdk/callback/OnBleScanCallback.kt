/*
 * Client sink for BleScanner, receiving matching devices with their RSSI or a Code error.
 */
package com.telrolin.iot.smartsdk.callback

import android.bluetooth.BluetoothDevice

interface OnBleScanCallback {
    fun onError(code: Int)
    fun onScanResult(device: BluetoothDevice, rssi: Int)
}
