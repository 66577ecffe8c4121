/*
 * Handles the fingerprint work for a lock. Two SDK API calls return the finger list and deletion
 * results into LiveData through paresResult. The other methods build JSON command envelopes and
 * publish them over MQTT through LockTopicManager. Observers watch mLockFingerData for the list
 * and mRemoveLockFingerData for removal outcomes. register and unRegister add and remove the reply
 * topic that belongs to the ix-cmd channel startEnterFinger publishes on. Those replies are
 * handled outside this class.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import androidx.lifecycle.MutableLiveData

import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.LockFingerData
import com.jalnelix.sdk.model.LockFingerInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil

import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

/**
 * description:录入指纹ViewModel
 */
class EnterFingerViewModel : BaseViewModel() {
    /**
     * Holds either the records from getLockFingerList or the failure, as wrapped by paresResult.
     * Both the list and its entries may be null.
     */
    val mLockFingerData = MutableLiveData<ResultData<List<LockFingerData?>?>>()
    val mRemoveLockFingerData = MutableLiveData<ResultData<String>>()
    fun getFingerList(deviceId: Long, userCode: String) {
        JalnelixSDKBusiness.getInstance().getApi()
            .getLockFingerList(
                deviceId,
                userCode,
                "0",
                "0",
                object : JalnelixAPICallBack<LockFingerInfo> {
                    override fun onResponse(data: LockFingerInfo?) {
                        // If the whole response is null, data?.getRecords() passes null on as the
                        // success payload.
                        paresResult(mLockFingerData, true, data?.getRecords())
                    }

                    override fun onFailure(throwable: CustomerThrowable) {
                        paresResult(mLockFingerData, false, throwable)
                    }
                })
    }

    fun startEnterFinger(deviceCode: String, uuid: String, fingerType: Int) {
        // Example: deviceCode "ABC" gives "/dlock/ABC/ix-cmd", whose replies come on
        // "/dlock/ABC/ix-cmd/reply" as subscribed in register.
        val topic = String.format("/dlock/%s/ix-cmd", deviceCode)
        val jsonObject = JSONObject()
        jsonObject.put("sourceType", "app")
        jsonObject.put("cmd", "addFigner")
        // The millisecond timestamp is sent as a string, not a number.
        jsonObject.put("time", System.currentTimeMillis().toString())
        // Here sn carries the device code, whereas pushAddUserInfo puts a random UUID in sn.
        jsonObject.put("sn", deviceCode)
        val inputObj = JSONObject()
        val userObj = JSONObject()
        userObj.put("uuid", uuid)
        userObj.put("fingerType", fingerType)
        userObj.put("mobileNo", "12345678999")
        // The payload nests as input.user with uuid, fingerType and mobileNo, and the caller's
        // fingerType int is passed through unchanged.
        inputObj.put("user", userObj)
        jsonObject.put("input", inputObj)
        // The full payload is logged just before it is published.
        LogUtil.d("jsonObject", "jsonObject:$jsonObject")
        LockTopicManager.instance().publishMqttMessage(topic, jsonObject.toString())
    }

    fun removeFinger(
        deviceId: Long,
        userCode: String,
        fingerCode: String,
        deviceCode: String
    ) {
        // Follows the same callback pattern as getFingerList, sending either the string result or
        // the CustomerThrowable to mRemoveLockFingerData.
        JalnelixSDKBusiness.getInstance().getApi()
            .removeLockFingerInfo(
                deviceId,
                userCode,
                fingerCode,
                deviceCode,
                object : JalnelixAPICallBack<String> {
                    override fun onResponse(data: String?) {
                        paresResult(mRemoveLockFingerData, true, data)
                    }

                    override fun onFailure(throwable: CustomerThrowable) {
                        paresResult(mRemoveLockFingerData, false, throwable)
                    }
                })
    }

    fun pushAddUserInfo(deviceCode: String) {
        val obj = JSONObject()
        try {
            obj.put("sourceType", "app")
            obj.put("cmd", "delFinger")
            obj.put("time", """${System.currentTimeMillis()}""")
            obj.put("sn", UUID.randomUUID().toString())
            obj.put("input", JSONObject())
            // Uses the plain "/dlock/<deviceCode>/cmd" topic, not ix-cmd, so register's reply
            // subscription does not cover this message.
            val topic = String.format("/dlock/%s/cmd", deviceCode)
            LockTopicManager.instance().publishMqttMessage(topic, obj.toString())
        } catch (e: JSONException) {
            // JSONException is unchecked in Kotlin. Rethrowing it as RuntimeException means a put
            // failure crashes the caller instead of skipping the publish.
            throw RuntimeException(e)
        }
    }

    /**
     * 订阅主题
     */
    fun register(deviceCode: String) {
        // Builds the same string as unRegister, so the two calls add and remove the identical
        // topic.
        val topic = String.format("/dlock/%s/ix-cmd/reply", deviceCode)
        LockTopicManager.instance().addNewTopic(topic)
    }

    fun unRegister(deviceCode: String) {
        val topic = String.format("/dlock/%s/ix-cmd/reply", deviceCode)
        LockTopicManager.instance().removeTopic(topic)
    }
}
