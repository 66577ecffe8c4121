/*
 * Wraps the lock SDK queries and an MQTT unlock command used by the lock function screens. Each
 * query passes a callback to the SDK API singleton and posts the outcome to its own LiveData
 * through paresResult: true with the result, or false with the error. Unlocking is asynchronous,
 * because unLock only publishes a command. The result arrives later through the MQTT callback,
 * which must be registered with addUnlockListener and removed with removeUnlockListener, or
 * mUnlockMutableLiveData never updates.
 */
package com.cytebex.smarthome.ui.electroniclock.function

import androidx.lifecycle.MutableLiveData

import com.jalnelix.mqtt.MqttCallbackControlCenter
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.IJalnelixMediaApi
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.DeviceBatteryInfo
import com.jalnelix.sdk.model.LockUserCountInfo
import com.jalnelix.sdk.model.LockWifiInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil

import java.util.UUID

import org.json.JSONObject

class FunctionViewModel : BaseViewModel() {
    private val TAG = "FunctionViewModel"

    /**
     * Each LiveData receives the results of exactly one request method below, so observers should
     * pick the field that matches the call they made.
     */
    val deviceBatteryInfo = MutableLiveData<ResultData<DeviceBatteryInfo>>()
    val mLockUserCountLiveData = MutableLiveData<ResultData<LockUserCountInfo>>()
    val mLockWifiInfoLiveData = MutableLiveData<ResultData<LockWifiInfo>>()
    val mUnlockMutableLiveData = MutableLiveData<ResultData<String>>()

    val mMediaApi: IJalnelixMediaApi = IJalnelixMediaApi.Factory.create()

    /**
     * deviceId defaults to 0 for callers that only have the device code.
     */
    fun getLockBatteryInfo(deviceCode: String, deviceId: Long = 0) {
        JalnelixSDKBusiness.getInstance()
            .getApi()
            .getLockBatteryInfo(deviceCode, deviceId, object : JalnelixAPICallBack<DeviceBatteryInfo> {
                override fun onResponse(info: DeviceBatteryInfo?) {
                    deviceBatteryInfo.paresResult(true, info)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    // Only battery failures are logged; the other queries pass the error on
                    // silently.
                    LogUtil.d(TAG, "onFailure: ${throwable?.message}")
                    deviceBatteryInfo.paresResult(false,throwable)
                }
            })
    }

    fun getLockUserCount(deviceId: Long) {
        JalnelixSDKBusiness.getInstance()
            .getApi()
            .getLockUserCount(deviceId, object : JalnelixAPICallBack<LockUserCountInfo> {
                override fun onResponse(bean : LockUserCountInfo?) {
                    mLockUserCountLiveData.paresResult(true, bean)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    mLockUserCountLiveData.paresResult(false, throwable)
                }
            })
    }

    fun getLockWifiInfo() {
        JalnelixSDKBusiness.getInstance()
            .getApi()
            .getLockDeviceWifiName(object : JalnelixAPICallBack<LockWifiInfo> {
                override fun onResponse(bean: LockWifiInfo?) {
                    mLockWifiInfoLiveData.paresResult(true, bean)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    mLockWifiInfoLiveData.paresResult(false, throwable)
                }
            })
    }

    fun unLock(deviceCode: String, userCode: String) {
        // For example, deviceCode "ABC" gives the topic "/dlock/ABC/cmd".
        val topic = String.format("/dlock/%s/cmd", deviceCode)
        val jsonObject = JSONObject()
        jsonObject.put("sourceType", "app")
        jsonObject.put("cmd", "unlock")
        jsonObject.put("time", System.currentTimeMillis().toString())
        // A fresh random sn each call means two taps publish two distinct commands, each with its
        // own millisecond timestamp string.
        jsonObject.put("sn", UUID.randomUUID().toString())
        val input = JSONObject()
        input.put("userCode", userCode)
        jsonObject.put("input", input)
        LogUtil.d("topic", "topic:$topic")
        LogUtil.d("unLock", "jsonObject:$jsonObject")
        // Nothing is returned here; the outcome comes only through mqttCallbackListener.
        LockTopicManager.instance().publishMqttMessage(topic, jsonObject.toString())
    }

    /**
     * Calls super before posting. A failure posts the userCode instead of a throwable, so
     * observers get the user code in both cases.
     */
    private val mqttCallbackListener: MqttCallbackControlCenter = object : MqttCallbackControlCenter() {
        override fun unLockSuccess(userCode: String?) {
            super.unLockSuccess(userCode)
            mUnlockMutableLiveData.paresResult(true, userCode)
        }
        override fun unLockFail(userCode: String?) {
            super.unLockFail(userCode)
            mUnlockMutableLiveData.paresResult(false, userCode)
        }
    }
    /**
     * The same listener instance is added and removed, so each removeUnlockListener call matches
     * an earlier addUnlockListener.
     */
    fun addUnlockListener(){
        LockTopicManager.instance().addMqttCallbackListener(mqttCallbackListener)
    }

    fun removeUnlockListener(){
        LockTopicManager.instance().removeMqttCallbackListener(mqttCallbackListener)
    }
}
