/*
 * Wraps remote-control and lock device operations for a settings screen. Rename, unbind, reset and
 * version lookup go through the JalnelixSDKBusiness API, and each posts its outcome into its own
 * LiveData through paresResult with a success flag. Reset, delete and upgrade commands are also
 * published as JSON over MQTT. The upgrade helpers read the version list cached in
 * ykqDeviceVersionInfoLiveData, so getYkqVersionInfo must have delivered a result before
 * showUpgradeVersion or publishUpgradeMsg can find an entry.
 */
package com.cytebex.smarthome.ui.setting

import androidx.lifecycle.MutableLiveData

import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.YkqVersionInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.LockMqttManager.LockMqttManager
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil

import org.json.JSONObject

import java.util.UUID

class DeviceSettingViewmodel : BaseViewModel() {
    private val TAG = "DeviceSettingViewmodel"

    /**
     * Each LiveData receives one result per call to its matching method, built by paresResult from
     * the response (flag true) or from the CustomerThrowable (flag false).
     */
    val editYkqNameLiveData = MutableLiveData<ResultData<String>>()
    val unbindYkqDeviceLiveData = MutableLiveData<ResultData<String>>()
    val resetLockDeviceLiveData = MutableLiveData<ResultData<String>>()
    val ykqDeviceVersionInfoLiveData = MutableLiveData<ResultData<List<YkqVersionInfo>>>()

    /**
     * deviceId defaults to 0L but is asserted non-null with !!, so an explicit null throws before
     * any request is sent.
     */
    fun editYkqName(deviceId: Long? = 0L, deviceName: String) {
        JalnelixSDKBusiness.getInstance().api.editYkqDevice(
            deviceId!!,
            deviceName,
            object : JalnelixAPICallBack<String> {
                override fun onResponse(response: String?) {
                    paresResult(editYkqNameLiveData, true, response)
                }

                override fun onFailure(t: CustomerThrowable?) {
                    LogUtil.d(TAG, "onFailure: ${t?.message}")
                    paresResult(editYkqNameLiveData, false, t)

                }
            })
    }

    fun resetLockDevice(deviceId: Long?, password: String) {
        JalnelixSDKBusiness.getInstance().api.resetLockDevice(
            deviceId!!,
            password,
            object : JalnelixAPICallBack<String> {
                override fun onResponse(response: String?) {
                    paresResult(resetLockDeviceLiveData, true, response)
                }

                override fun onFailure(t: CustomerThrowable?) {
                    paresResult(resetLockDeviceLiveData, false, t)
                }
            })
    }

    fun unBindYkqDevice(deviceId: Long?) {
        JalnelixSDKBusiness.getInstance().api.unbindYkqDevice(deviceId!!, object :
            JalnelixAPICallBack<String> {
            override fun onResponse(response: String?) {
                paresResult(unbindYkqDeviceLiveData, true, response)
            }

            override fun onFailure(t: CustomerThrowable?) {
                paresResult(unbindYkqDeviceLiveData, false, t)
            }
        })
    }

    /**
     * Publishes a reset event through LockTopicManager, and an empty deviceCode returns without
     * sending. deviceCode fills the topic placeholder and is repeated as eventJson.guid, and
     * eventTime is the current millisecond timestamp as a string.
     */
    fun publishDelete(deviceCode: String) {
        if (deviceCode.isEmpty()) {
            return
        }
        val topic = String.format("/device/1930110488901238785/%s/function/post", deviceCode)
        val jo = JSONObject()
        jo.put("sourceType", "app")
        jo.put("cmd", "reset")
        val payloadObj = JSONObject()
        payloadObj.put("eventType", "reset")
        payloadObj.put("eventTime", System.currentTimeMillis().toString())
        val eventJson = JSONObject()
        eventJson.put("guid", deviceCode)
        eventJson.put("type", "control")
        eventJson.put("status", "0")
        eventJson.put("msg", "")
        payloadObj.put("eventJson", eventJson)
        jo.put("data", payloadObj)
        LogUtil.d("CallRemoteControlViewModel", "publishDelete: $jo")
        LockTopicManager.instance().publishMqttMessage(topic, jo.toString())
    }

    fun publishResetLock(deviceCode: String) {
        if (deviceCode.isEmpty()) {
            return
        }
        // Lock commands use a different topic shape from publishDelete; the message carries a
        // fresh random UUID as sn and an empty input object.
        val topic = String.format("/dlock/%s/cmd", deviceCode)
        val jo = JSONObject()
        jo.put("sourceType", "app")
        jo.put("cmd", "reset")
        jo.put("sn", UUID.randomUUID().toString())
        jo.put("time", System.currentTimeMillis().toString())
        jo.put("input", JSONObject())
        LogUtil.d("CallRemoteControlViewModel", "publishResetLock: $jo")
        LockTopicManager.instance().publishMqttMessage(topic, jo.toString())
    }

    /**
     * Sends an upgrade command through LockMqttManager rather than LockTopicManager, with target
     * set to type and object set to the matching entry's downloadUrl. Precondition: the cached
     * version list must hold an entry whose moduleName equals type, because versionInfo is
     * dereferenced with !!. deviceCode is not checked for emptiness here.
     */
    fun publishUpgradeMsg(type: String, deviceCode: String) {
        val versionInfo: YkqVersionInfo? = getUpgradeVersionInfo(type)
        val topic = String.format("/device/1930110488901238785/%s/function/post", deviceCode)
        val payloadObj = JSONObject()
        payloadObj.put("sourceType", "app")
        payloadObj.put("cmd", "upgrade")
        payloadObj.put("sn", UUID.randomUUID().toString())
        payloadObj.put("time", System.currentTimeMillis().toString())
        payloadObj.put("target", type)
        payloadObj.put("object", versionInfo!!.downloadUrl)
        LogUtil.d("CallRemoteControlViewModel", "publishUpgradeRemoteControl: $payloadObj")
        LockMqttManager.getInstance().publish(topic, payloadObj.toString())
    }

    /**
     * Linear search of the stored version list. Returns the first entry whose moduleName equals
     * type, or null when nothing is stored yet, the stored result carries no data, or no entry
     * matches.
     */
    fun getUpgradeVersionInfo(type: String): YkqVersionInfo? {
        val data = ykqDeviceVersionInfoLiveData.value
        var bean: YkqVersionInfo? = null
        if (data?.data != null) {
            val ykqVersionInfoList: List<YkqVersionInfo>? = data.data
            if (ykqVersionInfoList != null) {
                for (versionInfo in ykqVersionInfoList) {
                    if (versionInfo.moduleName == type) {
                        bean = versionInfo
                        break
                    }
                }
            }
        }
        return bean
    }

    /**
     * True only when a matching entry exists and its currentVersion differs from targetVersion.
     * For example, current "1.0" with target "1.2" gives true, while equal versions or no entry
     * give false.
     */
    fun showUpgradeVersion(type: String): Boolean {
        val versionInfo = getUpgradeVersionInfo(type)
        return if (versionInfo == null) false else
            versionInfo.currentVersion != versionInfo.targetVersion
    }

    /**
     * The result lands in ykqDeviceVersionInfoLiveData, which is the cache that the upgrade
     * helpers above read.
     */
    fun getYkqVersionInfo(deviceId: Long) {
        JalnelixSDKBusiness.getInstance().api.getYkqVersionInfo(deviceId, object :
            JalnelixAPICallBack<List<YkqVersionInfo>> {
            override fun onResponse(response: List<YkqVersionInfo>?) {
                paresResult(ykqDeviceVersionInfoLiveData, true, response)
            }

            override fun onFailure(t: CustomerThrowable?) {
                paresResult(ykqDeviceVersionInfoLiveData, false, t)
            }
        })
    }
}
