/*
 * Tracks Bluetooth and Wi-Fi on/off state through one broadcast receiver, and runs device binding
 * calls that each publish their outcome into their own LiveData. initAndRegisterReceiver registers
 * the receiver on the application context, and unRegisterReceiver removes it. Server calls go
 * through request, and each result goes to paresResult with true on success or false on failure.
 * The Ykq bind uses the JalnelixSDKBusiness callback instead, and feeds paresResult the same way.
 */
package com.cytebex.smarthome.ui.adddevice

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.google.gson.JsonObject
import com.lanbetix.mobile.XPGMobileApplication
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.lanbetix.mobile.model.DeviceItemBean
import com.lanbetix.mobile.model.LockPreBindingLockBean
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.base.request
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.apiHomeService
import com.cytebex.smarthome.net.apiService
import com.cytebex.smarthome.net.paresResult

class AddDeviceViewModel : BaseViewModel() {
    /**
     * Null until initAndRegisterReceiver runs, and unRegisterReceiver uses that null to skip
     * unregistering.
     */
    private var blueOpenReceiver: BluetoothBroadcastReceive? = null
    /**
     * Only the receiver sets this: false on STATE_OFF and true on STATE_ON. It stays empty until
     * the first Bluetooth broadcast arrives.
     */
    val blueStatus: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Only WIFI_STATE_DISABLED and WIFI_STATE_ENABLED change this; the in-between states leave it
     * as it was.
     */
    val wifiStatus = MutableLiveData<Boolean>()
    val ykqRefreshBindMutableLiveData=MutableLiveData<ResultData<String>>()
    val ykqBindMutableLiveData=MutableLiveData<ResultData<String>>()

    val lockBindMutableLiveData=MutableLiveData<ResultData<DeviceItemBean>>()
    val lockPreBindMutableLiveData=MutableLiveData<ResultData<LockPreBindingLockBean>>()


    fun initAndRegisterReceiver() {
        //初始化广播以及注册
        blueOpenReceiver = BluetoothBroadcastReceive()
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        // The receiver is registered on the application context, so it stays active past any
        // screen until unRegisterReceiver is called.
        XPGMobileApplication.getApplication().registerReceiver(blueOpenReceiver, intentFilter)
    }



    /**
     * 取消注册广播
     */
    fun unRegisterReceiver() {
        if (blueOpenReceiver != null) {
            XPGMobileApplication.getApplication().unregisterReceiver(blueOpenReceiver)
        }
    }

    /**
     * 刷新二维码，绑定Ykq设备
     */
    fun refreshCodeBindYkq(deviceCode: String, accessToken: String) {
        val jsonObject = JsonObject()
        jsonObject!!.addProperty("deviceCode", deviceCode)
        jsonObject!!.addProperty("accessToken", accessToken)
        // The first lambda makes the call, the second gets the success result and the third the
        // failure. Both results go to the same LiveData, and only the boolean passed to
        // paresResult tells them apart.
        request({
            apiService.qrCodeBindYkq(jsonObject)
        }, {
            paresResult (ykqRefreshBindMutableLiveData,true,it)

        }, {
            paresResult(ykqRefreshBindMutableLiveData,false,it)
        })
    }

    /**
     * 通过Doordu SDK绑定Ykq设备
     */
    fun bindYkqDevice(deviceCode: String, deviceSecret: String) {

    // The name uses the last four characters of the code, so "AB123456" becomes "3456" and then
    // "Ykq3456". A code shorter than four characters makes substring throw.
    var deviceName: String= deviceCode.substring(deviceCode.length-4)
        deviceName="Ykq$deviceName"
        JalnelixSDKBusiness.getInstance().api.bindYkqDevice(
            deviceCode,
            deviceName,
            deviceSecret,
            object : JalnelixAPICallBack<String> {
                // The SDK calls back with the raw response string, or with a CustomerThrowable,
                // and either one is passed straight to paresResult.
                override fun onResponse(res: String) {
                   paresResult(ykqBindMutableLiveData,true,res)
                }
                override fun onFailure(e: CustomerThrowable) {
                    paresResult(ykqBindMutableLiveData,false,e)
                }
            })
    }

    /**
     * 预绑定门锁
     */
   fun prebindDevice(deviceCode: String,homeId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        jsonObject.addProperty("homeId", homeId)
       // The pre-bind result is published as a LockPreBindingLockBean on
       // lockPreBindMutableLiveData, which is kept separate from the final bind result.
       request({
           apiHomeService.devicePreBind(jsonObject)
       },{
           paresResult(lockPreBindMutableLiveData,true,it)
       },{
           paresResult(lockPreBindMutableLiveData,false,it)
       })

    }

    /**
     * 确认绑定门锁
     */
    fun bindDevices(
        deviceCode: String,
        deviceName: String,
        homeId: String
    ){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        jsonObject.addProperty("deviceName", deviceName)
        jsonObject.addProperty("homeId", homeId)
        request({
            apiHomeService.deviceBind(jsonObject)
        },{
           paresResult(lockBindMutableLiveData,true,it)
        },{
            paresResult(lockBindMutableLiveData,false,it)
        })

    }
    /**
     * 解绑定门锁
     */
    fun unbindDevices(
        deviceCode: String,
    ){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)

        // Both result lambdas are empty, so the unbind outcome is not published to any LiveData.
        request({
            apiHomeService.deviceUnBind(jsonObject)
        },{

        },{

        })

    }
    /**
     * 更新门锁
     */
    fun updateDevices(
        deviceCode: String,
        deviceName: String,
    ){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        jsonObject.addProperty("deviceName", deviceName)

        // As with unbinding, neither success nor failure is passed on to observers.
        request({
            apiHomeService.deviceUpdate(jsonObject)
        },{

        },{

        })

    }

    /**
     * 监听蓝牙和WiFi开关状态的广播
     */
    private inner class BluetoothBroadcastReceive : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (!TextUtils.isEmpty(action)) {
                if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    // If the extra is missing it defaults to 0, which matches none of the handled
                    // states, so blueStatus is left unchanged.
                    val blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        0
                    )
                    when (blueState) {
                        BluetoothAdapter.STATE_TURNING_OFF -> {}
                        BluetoothAdapter.STATE_OFF -> {
                            // Setting value directly needs the main thread. A receiver registered
                            // without a handler gets its broadcasts on the main thread, so this
                            // works.
                            blueStatus!!.value=false
                        }
                        BluetoothAdapter.STATE_TURNING_ON -> {}
                        BluetoothAdapter.STATE_ON -> {
                            blueStatus!!.value = true
                        }
                        else -> {}
                    }
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
                    val wifiState = intent.getIntExtra(
                        WifiManager.EXTRA_WIFI_STATE,
                        0
                    )
                    // Any other state, such as enabling, disabling or unknown, falls through
                    // without an update.
                    when (wifiState) {
                        WifiManager.WIFI_STATE_DISABLED -> { wifiStatus!!.value=false }
                        WifiManager.WIFI_STATE_ENABLED -> { wifiStatus!!.value=true}}

                }
            }
        }
    }
}
