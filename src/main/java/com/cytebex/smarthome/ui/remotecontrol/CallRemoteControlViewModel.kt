/*
 * Gives the remote-control screens MQTT topic handling, outgoing commands and a bound-device count
 * query. onSubscribe and unSubscribe format the same topic template around a device code and
 * register or drop it through LockTopicManager. push and findRemoteControl publish JSON commands,
 * through LockTopicManager and LockMqttManager respectively. getYkqBindDeviceCount calls the SDK
 * API and routes both outcomes into ykqBindDeviceCountMutableLiveData through paresResult, with a
 * success flag.
 */
package com.cytebex.smarthome.ui.remotecontrol

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.YkqBindDeviceCountInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.LockMqttManager.LockMqttManager
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import org.json.JSONObject

class CallRemoteControlViewModel : BaseViewModel() {

    val ykqBindDeviceCountMutableLiveData = MutableLiveData<ResultData<YkqBindDeviceCountInfo>>()

    //订阅主题
    fun onSubscribe(deviceCode: String) {
        // deviceCode is a non-null String here, so this check only rejects "" and avoids
        // registering a topic with an empty segment.
        if (deviceCode.isNullOrEmpty())
            return

        // The template must stay identical in onSubscribe, unSubscribe and findRemoteControl;
        // otherwise removeTopic would miss the topic that addNewTopic registered.
        val TOPIC = String.format("/device/1930110488901238785/%s/function/post", deviceCode)
        LogUtil.d(TOPIC)
        LockTopicManager.instance().addNewTopic(TOPIC)

    }

    /**
     * 取消订阅
     */
    fun unSubscribe(deviceCode: String) {
        if (deviceCode.isNullOrEmpty())
            return
        val TOPIC = String.format("/device/1930110488901238785/%s/function/post", deviceCode)
        LogUtil.d(TOPIC)
        LockTopicManager.instance().removeTopic(TOPIC)
    }

    fun push(topic: String) {
        // The payload is a hand-written string. Only cmd varies, taken from topic inserted as-is;
        // all other fields are fixed literals, including time and sn.
        val message =
            "{\"sourceType\":\"dlock\",\"cmd\":\"${topic}\",\"time\":1734079357586,\"sn\":\"caf5af3f-4671-45df-a428-97b52861bd10\",\"input\":{\"title\":\"门锁视频呼叫\",\"content\":\"12/13 16:42:37 收到门锁视频呼叫，请及时查看\",\"sourceSipNo\":\"558605762\",\"sourceDeviceCode\":\"DLOCK20241101-001\",\"sourceImg\":\"\",\"waitTimeOut\":20}}"

        // The destination topic is fixed, unlike findRemoteControl, which publishes to the
        // per-device topic.
        LockTopicManager.instance()
            .publishMqttMessage("app/ykq/FHD1AXEP324D00016/cmd", message)
    }


    /**
     * Unlike subscribe and unsubscribe, there is no empty-code guard, so "" yields a topic with an
     * empty device segment.
     */
    fun findRemoteControl(deviceCode: String) {
        val TOPIC = String.format("/device/1930110488901238785/%s/function/post", deviceCode)
        val jsonObject = JSONObject()
        jsonObject.put("sourceType", "android")
        jsonObject.put("cmd", "findme")

        val data = JSONObject()
        data.put("eventType", "findme")
        // eventTime is the current epoch time in milliseconds, taken when the message is built.
        data.put("eventTime", System.currentTimeMillis())
        val eventJson = JSONObject()
        // The device code appears twice: in the topic and as guid inside eventJson.
        eventJson.put("guid", deviceCode)
        eventJson.put("type", "control")
        eventJson.put("status", 0)
        eventJson.put("msg", "call")
        data.put("eventJson", eventJson)

        jsonObject.put("data", data)
        LogUtil.d("jsonObject", "jsonObject:${jsonObject}")
        LockMqttManager.getInstance().publish(TOPIC, jsonObject.toString())
    }

    fun getYkqBindDeviceCount(deviceId: Long) {
        JalnelixSDKBusiness.getInstance().api.ykqBindDeviceCount(
            deviceId,
            object : JalnelixAPICallBack<YkqBindDeviceCountInfo> {
                override fun onResponse(response: YkqBindDeviceCountInfo?) {
                    ykqBindDeviceCountMutableLiveData.paresResult(
                        true,
                        response
                    )
                }

                override fun onFailure(e: CustomerThrowable?) {
                    ykqBindDeviceCountMutableLiveData.paresResult(false, e)
                }
            })
    }
}
