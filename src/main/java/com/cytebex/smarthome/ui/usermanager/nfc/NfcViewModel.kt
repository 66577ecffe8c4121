/*
 * Manages NFC cards on a door lock by combining two channels. Adding and deleting cards is done by
 * publishing JSON commands over MQTT. The card list and server-side removal go through the SDK
 * api, and their callbacks post results into two LiveData fields that the UI observes. register
 * and unRegister subscribe to and drop the lock's ix-cmd reply topic.
 */
package com.cytebex.smarthome.ui.usermanager.nfc

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.LockNfcData
import com.jalnelix.sdk.model.LockNfcInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * Combines JalnelixSDK REST calls with MQTT commands published to per-lock topics.
 */
class NfcViewModel: BaseViewModel() {

    /**
     * Publishes an addNfc command for the lock. For example, deviceCode "A1" gives the topic
     * "/dlock/A1/ix-cmd", and the body has the shape {sourceType, cmd, time, sn,
     * input:{user:{uuid, mobileNo}}}.
     */
    fun startEnterNfc(deviceCode: String, uuid: String, mobileNo: String) {
        val topic = String.format("/dlock/%s/ix-cmd", deviceCode)
        val jsonObject = JSONObject()
        jsonObject.put("sourceType", "app")
        jsonObject.put("cmd", "addNfc")
        // The time field is epoch milliseconds sent as a string, not a number.
        jsonObject.put("time", System.currentTimeMillis().toString())
        // Here sn carries the device code, while pushAddUserInfo fills sn with a random UUID.
        jsonObject.put("sn", deviceCode)
        //input参数
        val input = JSONObject()
        val users = JSONObject()
        users.put("uuid", uuid)
        users.put("mobileNo", mobileNo)
        input.put("user", users)
        jsonObject.put("input", input)

        LogUtil.d("jsonObject", "jsonObject:${jsonObject}")
        LockTopicManager.instance().publishMqttMessage(topic, jsonObject.toString())
    }

    /**
     * 绑定录入锁返回数据
     */
    fun register(deviceCode: String) {
        // This topic string must match the one built in unRegister exactly, or removeTopic will
        // not undo this subscription.
        val topic = String.format("/dlock/%s/ix-cmd/reply", deviceCode)
        LockTopicManager.instance().addNewTopic(topic)
    }

    /**
     * 取消绑定
     */
    fun unRegister(deviceCode: String) {
        val topic = String.format("/dlock/%s/ix-cmd/reply", deviceCode)
        LockTopicManager.instance().removeTopic(topic)
    }

    /**
     * 门锁中查询用户名下录入NFC卡列表
     */
    fun getNfcList(deviceId: Long, userCode: String) {
        val api = JalnelixSDKBusiness.getInstance().api
        api.getLockNfcList(deviceId, userCode, "0", object: JalnelixAPICallBack<LockNfcInfo> {
            override fun onResponse(result: LockNfcInfo?) {
                // Only the records list is forwarded, so a null result still reaches observers as
                // a success with null data.
                paresResult(mLockNfcInfoMutableLiveData, true, result?.records)
            }

            override fun onFailure(error: CustomerThrowable?) {
                paresResult(mLockNfcInfoMutableLiveData, false, error)
            }

        })
    }

    /**
     * Receives either the card records or the CustomerThrowable from getNfcList.
     */
    val mLockNfcInfoMutableLiveData = MutableLiveData<ResultData<List<LockNfcData>>>()

    /**
     * 删除门锁已录入的NFC卡
     */
    fun removeNfc(deviceId: Long, userCode: String, fingerCode: String, deviceCode: String) {
        val api = JalnelixSDKBusiness.getInstance().api
        // The four arguments are passed to the SDK in the same order they arrive.
        api.removeLockNfcInfo(deviceId, userCode, fingerCode, deviceCode,
            object: JalnelixAPICallBack<String?> {
                override fun onResponse(result: String?) {
                    paresResult(mRemoveLockNfcData, true, result)
                }

                override fun onFailure(error: CustomerThrowable?) {
                    paresResult(mRemoveLockNfcData, false, error)
                }

            })
    }

    val mRemoveLockNfcData = MutableLiveData<ResultData<String>>()

    /**
     * Publishes a delNfc command with an empty input object to "/dlock/<code>/cmd", the plain cmd
     * topic rather than ix-cmd.
     */
    fun pushAddUserInfo(deviceCode: String) {
        // 向门锁发送 delNfc 指令
        val jsonObject = JSONObject()
        try {
            val data = JSONObject()
            jsonObject.put("sourceType", "app")
            jsonObject.put("cmd", "delNfc")
            jsonObject.put("time", System.currentTimeMillis().toString() + "")
            // Each call sends a fresh random sn.
            jsonObject.put("sn", UUID.randomUUID().toString())
            jsonObject.put("input", data)
            val topic = String.format("/dlock/%s/cmd", deviceCode)
            LockTopicManager.instance().publishMqttMessage(topic, jsonObject.toString())
        } catch (e: JSONException) {
            // Wraps the checked JSON error in an unchecked exception, which propagates to the
            // caller.
            throw RuntimeException(e)
        }
    }
}
