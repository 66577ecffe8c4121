package com.cytebex.smarthome.utils

import android.content.Context
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import timber.log.Timber

/**
 * Aliyun push for the lock calls: the SDK is started once the user accepted the agreement
 * (AliPushModule), the account is bound to the user id after login and unbound on logout.
 * Messages then arrive in MyMessageReceiver.
 */
object AliMqttUtils {

    private const val TAG = "AliMqttUtils"

    @JvmStatic
    fun initAliPush(context: Context) {
        PushServiceFactory.init(context)
        PushServiceFactory.getCloudPushService().register(context, logCallback("register"))
    }

    @JvmStatic
    fun pushAli(userId: String) {
        PushServiceFactory.getCloudPushService().bindAccount(userId, logCallback("bindAccount $userId"))
    }

    @JvmStatic
    fun unbindAli() {
        PushServiceFactory.getCloudPushService().unbindAccount(logCallback("unbindAccount"))
    }

    private fun logCallback(step: String) = object : CommonCallback {
        override fun onSuccess(response: String?) {
            Timber.tag(TAG).d("%s ok: %s", step, response)
        }

        override fun onFailed(errorCode: String?, errorMessage: String?) {
            Timber.tag(TAG).w("%s failed: %s %s", step, errorCode, errorMessage)
        }
    }
}
