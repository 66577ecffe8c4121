/*
 * Integer result codes shared by the SDK's callbacks, grouped by subsystem in hundreds: 0 for
 * success, 1xx Bluetooth, 2xx P2P, 3xx video, 4xx audio and 5xx display.
 */
package com.telrolin.iot.smartsdk

object Code {
    const val SUCCESS = 0

    //P2P
    const val P2P_LICENSE_INVALID = 200
    const val P2P_CONNECT_FAILED = 201//连接失败
    const val P2P_DISCONNECTED = 202//断开连接
    const val P2P_CONNECT_SUCCESS = 203//连接成功


    //视频
    const val OPEN_VIDEO_FAILED = 300
    const val CLOSE_VIDEO_FAILED = 301

    //音频
    const val OPEN_AUDIO_FAILED = 400
    const val CLOSE_AUDIO_FAILED = 401


    //显示
    const val OPEN_LCD_FAILED = 500
    const val CLOSE_LCD_FAILED = 501

    //蓝牙
    const val BLE_NOT_AVAILABLE = 100//蓝牙不可用
    const val BLE_DEVICE_NOT_FOUND = 101//设备未找到
    const val BLE_DEVICE_CONNECT_FAILED = 102//连接失败
    const val BLE_DEVICE_DISCONNECTED = 103//断开连接
    const val BLE_ACTIVATE_FAILED = 104//激活失败
    const val BLE_ACTIVATE_TIME_OUT = 105//激活超时
    /**
     * BleScanner sends this when its timer fires before any scan result arrives.
     */
    const val BLE_SCAN_TIME_OUT = 106//扫描超时
}
