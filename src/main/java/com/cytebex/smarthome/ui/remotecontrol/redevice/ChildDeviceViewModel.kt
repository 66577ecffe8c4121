/*
 * Wraps three SDK calls for listing, renaming and unbinding. Each call posts its outcome to its
 * own LiveData through paresResult, with a success flag plus either the data or the error. The
 * class also publishes a delete command over MQTT to a per-device topic. Callers observe the
 * LiveData fields and receive results only through the SDK callbacks.
 */
package com.cytebex.smarthome.ui.remotecontrol.redevice

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.YkqRedDeviceInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import org.json.JSONObject

class ChildDeviceViewModel : BaseViewModel() {

    val readDeviceMutableLiveData = MutableLiveData<ResultData<YkqRedDeviceInfo>>()
    val editRedDeviceMutableLiveData = MutableLiveData<ResultData<String>>()
    val unBindRedDeviceMutableLiveData = MutableLiveData<ResultData<String>>()

    /**
     * Example: code AB12 publishes to /ykq/AB12/cmd a body with eventType "delete", eventTime as a
     * string of epoch millis, and eventJson holding type "report" and status "1"; an empty code
     * sends nothing.
     */
    fun publishDelete(deviceCode: String) {
        if (deviceCode.isEmpty()) {
            return
        }
        val topic = "/ykq/${deviceCode}/cmd"
        val jsonEvent = JSONObject().apply {
            put("eventType", "delete")
            put("eventTime", System.currentTimeMillis().toString())
            put("eventJson", JSONObject().apply {
 put("type", "report")
put("status", "1")
})
        }
        LockTopicManager.instance()
            .publishMqttMessage(topic, jsonEvent.toString())
    }

    fun getRedDeviceList(deviceId: Long) {
        // Success and failure both land on readDeviceMutableLiveData, so one observer handles both
        // outcomes.
        JalnelixSDKBusiness.getInstance().api.getRedYkqDeviceList(
            deviceId,
            object : JalnelixAPICallBack<YkqRedDeviceInfo> {

                override fun onResponse(data: YkqRedDeviceInfo?) {
                    paresResult(readDeviceMutableLiveData, true, data)
                }

                override fun onFailure(error: CustomerThrowable?) {
                    paresResult(readDeviceMutableLiveData, false, error)
                }
            })
    }

    /**
     * Follows the same pattern as the list call; its results go to editRedDeviceMutableLiveData.
     */
    fun editRedDeviceList(deviceId: Long, deviceName: String) {
        JalnelixSDKBusiness.getInstance().api.editRedYkqDeviceName(
            deviceId, deviceName,
            object : JalnelixAPICallBack<String> {

                override fun onResponse(data: String?) {
                    paresResult(editRedDeviceMutableLiveData, true, data)
                }

                override fun onFailure(error: CustomerThrowable?) {
                    paresResult(editRedDeviceMutableLiveData, false, error)
                }
            })
    }

    /**
     * Takes deviceId and redDeviceId in that order; results go to unBindRedDeviceMutableLiveData.
     */
    fun unBindRedDeviceList(deviceId: Long, redDeviceId: Long) {
        JalnelixSDKBusiness.getInstance().api.unbindRedYkqDevice(
            deviceId, redDeviceId,
            object : JalnelixAPICallBack<String> {

                override fun onResponse(data: String?) {
                    paresResult(unBindRedDeviceMutableLiveData, true, data)
                }

                override fun onFailure(error: CustomerThrowable?) {
                    paresResult(unBindRedDeviceMutableLiveData, false, error)
                }
            })
    }
}
