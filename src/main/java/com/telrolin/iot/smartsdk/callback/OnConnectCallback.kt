/*
 * Client callback told when the P2P link connects or disconnects.
 */
package com.telrolin.iot.smartsdk.callback

interface OnConnectCallback {
    /**
     * p2p连接状态回调
     * */
    fun onConnected()

    fun onDisconnected()
}
