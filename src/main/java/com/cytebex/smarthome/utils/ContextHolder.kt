/*
 * Keeps the application Context in a lateinit field; reading context before setApplication runs
 * throws UninitializedPropertyAccessException. logoutClearCache signs the user out through
 * UserBusiness and notifies the module lifecycle service found through ARouter. It then wipes all
 * MMKV data, calls the app manager's killAll and clears BshShareBusiness login state and both
 * tokens. Finally it calls AliMqttUtils.unbindAli, clears any pending video call in
 * MyMessageReceiver and disconnects the LockMqttManager client.
 */
package com.cytebex.smarthome.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.lanbetix.mobile.XPGMobileApplication
import com.lanbetix.mobile.business.sp.BshShareBusiness
import com.lanbetix.mobile.business.user.UserBusiness
import com.lanbetix.mobile.services.life.IModuleLifecycleService
import com.lanbetix.mobile.utils.MMKVHelper
import com.lanbetix.mobile.utils.TokenUtils
import com.cytebex.smarthome.LockMqttManager.LockMqttManager
import com.cytebex.smarthome.receiver.MyMessageReceiver

object ContextHolder {
    lateinit var context: Context

    fun setApplication(context: Context) {
        this.context = context
    }

    fun logoutClearCache() {
        UserBusiness.getInstance().outLogin()
        val moduleLifecycleService =
            ARouter.getInstance().navigation(IModuleLifecycleService::class.java)
        moduleLifecycleService.notifyUserLogout() //App模块退出登录
        //清除本地存储的所有MMKV数据
        MMKVHelper.clearAll()

        //1 清除用户信息
        UserBusiness.getInstance().outLogin()
        //清除所有
        XPGMobileApplication.getAppManager().killAll()
        BshShareBusiness.outLogin()
        TokenUtils.clearAccessToken()
        TokenUtils.clearRefreshToken()
        AliMqttUtils.unbindAli()
        MyMessageReceiver.clearPendingVideoCall()

        com.cytebex.smarthome.LockMqttManager.LockMqttManager.getInstance().disconnect()
    }
}
