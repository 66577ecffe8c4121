/*
 * Client callback for BLE activation, giving a final result code and text progress updates.
 */
package com.telrolin.iot.smartsdk.callback

interface OnBleActivateCallback {
    fun onResult(code: Int)

    //进度
    fun onProgressMsg(msg: String)
}
