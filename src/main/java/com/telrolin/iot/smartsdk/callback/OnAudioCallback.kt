/*
 * Client callback for audio errors, player and recorder state, and channel activity.
 */
package com.telrolin.iot.smartsdk.callback

interface OnAudioCallback {

    /**
     * 错误回调
     * */
    fun onError(code: Int)

    /**
     * 音频状态回调
     * */
    fun onState(playerOn: Boolean, recorderOn: Boolean)

    fun onChannelState(operating: Boolean)
}
