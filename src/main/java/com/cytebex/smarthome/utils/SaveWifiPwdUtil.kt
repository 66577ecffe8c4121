/*
 * Stores Wi-Fi passwords through MMKVHelper, keyed by the Wi-Fi name itself. All three methods do
 * nothing when the name is empty.
 */
package com.cytebex.smarthome.utils

import com.lanbetix.mobile.utils.MMKVHelper

object SaveWifiPwdUtil {

    /**
     * 使用MMKV存密码
     */
    fun savePwd(wifiName: String, password: String) {
        // An empty password is not saved, so it neither stores "" nor clears an older password.
        if (wifiName.isNotEmpty() && password.isNotEmpty()) {
            MMKVHelper.put(wifiName, password)
        }
    }

    /**
     * 获取密码，存在返回theDeviceWiFiPwd,否则返回""
     */
    fun getWifiPassword(wifiName: String): String {
        var theDeviceWiFiPwd:String = ""
        if (wifiName.isNotEmpty()) {
            // A null result from MMKVHelper becomes "", so callers get "" whether the name is
            // empty or has nothing stored.
            theDeviceWiFiPwd = MMKVHelper.getString(wifiName)?:""
        }
        return theDeviceWiFiPwd
    }

    fun removePassword(wifiName:String){
        if(wifiName.isNotEmpty()){
            MMKVHelper.removeKey(wifiName)
        }
    }
}
