/*
 * Receives push SDK callbacks for a new device token, an incoming message and a tap on a channel
 * notification. Each one is logged under the MyPushMsgService tag and then handed to the base
 * adapter.
 */
package com.cytebex.smarthome.adapter

import com.alipay.pushsdk.content.MPPushMsgServiceAdapter
import com.alipay.pushsdk.data.MPPushMsg
import timber.log.Timber

class MyPushMsgService : MPPushMsgServiceAdapter() {
    override fun onTokenReceive(token: String?) {
        super.onTokenReceive(token)
        Timber.tag("MyPushMsgService").d("onTokenReceive = %s", token)
    }

    override fun onMessageReceive(msg: MPPushMsg): Boolean {
        Timber.tag("MyPushMsgService").d("onMessageReceive = %s", msg)
        // The handled flag comes from the base adapter unchanged.
        return super.onMessageReceive(msg)
    }


    override fun onChannelMessageClick(msg: MPPushMsg): Boolean {
        Timber.tag("MyPushMsgService").d("onChannelMessageClick = %s", msg)
        return super.onChannelMessageClick(msg)
    }
}
