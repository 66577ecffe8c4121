/*
 * Client callback for display errors and screen on/off changes.
 */
package com.telrolin.iot.smartsdk.callback

interface OnLcdCallback {

    /**
     * 错误回调
     * */
    fun onError(code: Int)

    /**
     * 屏幕状态回调
     * */
    fun onLcdState(on: Boolean)
}
