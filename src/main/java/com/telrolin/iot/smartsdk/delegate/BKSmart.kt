/*
 * Shuts down the shared P2PHelper instance and logs success or the exception message, so no
 * failure from deInit reaches the caller.
 */
package com.telrolin.iot.smartsdk.delegate

import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import peer.P2PHelper

object BKSmart {

    fun deInit() {
        runCatching {
            P2PHelper.instance.deInit()
        }.onFailure {
            BKSmartLog.d("BKSmart", "deInit fail ${it.message}")
        }.onSuccess {
            BKSmartLog.d("BKSmart", "deInit success")
        }
    }

}
