/*
 * Wraps two lock SDK calls, a paged list of temporary visitor passwords and the creation of one.
 * Each callback result is turned into a LiveData value through paresResult. The activity sets
 * isLoad and page before each list call and reads isLoad afterwards to decide whether a response
 * replaces or extends its list. pushData separately publishes an addPassword command as JSON over
 * MQTT on a topic built from the device code.
 */
package com.cytebex.smarthome.ui.pwd

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.VisitorPassword
import com.jalnelix.sdk.model.VisitorPasswordInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class TempPwdViewModel : BaseViewModel() {

    private val TAG = "TempPwdViewModel"

    /**
     * 刷新、加载更多处理辅助实体
     * isLoad:false，刷新，true:加载更多
     */
    var isLoad = false

    /**
     * 列表当前请求页码
     */
    var page = 1
    /**
     * Page size sent with every list request; the activity's fewer-than-10 check for no more data
     * matches this value.
     */
    var limit = 10

    /**
     * 临时密码列表返回
     */
    val passwordInfoLiveData = MutableLiveData<ResultData<List<VisitorPassword>?>>()

    /**
     * The page argument, not the page field, is what is sent; the activity passes the field.
     */
    fun getTempPwdList(deviceId: Long, page: Int) {
        JalnelixSDKBusiness.getInstance().getApi().getTempVisitorPasswordList(deviceId, page, limit, object : JalnelixAPICallBack<VisitorPasswordInfo?> {
            override fun onResponse(result: VisitorPasswordInfo?) {
                // Only the records are published; a null response gives a success result with null
                // data.
                paresResult(passwordInfoLiveData, true, result?.records)
            }

            override fun onFailure(e: CustomerThrowable?) {
                paresResult(passwordInfoLiveData, false, e)
            }
        })
    }

    //创建临时密码返回
    val mVisitorPasswordLiveData = MutableLiveData<ResultData<VisitorPassword?>>()

    /**
     * 生成临时密码
     */
    fun createTempPwd(deviceId: Long, deviceCode: String, tmpPwdCode: String, channelType: String, remaining: Int
    ) {
        JalnelixSDKBusiness.getInstance().getApi().createTempVisitorPassword(deviceId, deviceCode, tmpPwdCode, channelType, remaining, object : JalnelixAPICallBack<VisitorPassword?> {
            override fun onResponse(result: VisitorPassword?) {
                // The password itself is not logged: the template prints *** when one is present
                // and null otherwise.
                LogUtil.d(TAG, "onResponse: ${result?.password?.let { "***" }}")
                paresResult(mVisitorPasswordLiveData, true, result)
            }

            override fun onFailure(e: CustomerThrowable?) {
                LogUtil.d(TAG, "onFailure: ${e?.message}")
                paresResult(mVisitorPasswordLiveData, false, e)
            }
        })
    }

    //推送消息
    fun pushData(deviceCode: String) {
        val root = JSONObject()
        try {
            root.put("sourceType", "app")
            root.put("cmd", "addPassword")
            // A random UUID per call gives each command its own sn value.
            root.put("sn", UUID.randomUUID().toString())
            root.put(
                "time",
                "" + System.currentTimeMillis()
            )
            val parmas = JSONObject()
            root.put("input", parmas)

            //发消息给设备
            val topic = String.format("/dlock/%s/cmd", deviceCode)
            // For deviceCode ABC the topic is /dlock/ABC/cmd, and the payload is root serialised
            // with an empty input object.
            LockTopicManager.instance().publishMqttMessage(topic, root.toString())
        } catch (e: JSONException) {
            // A JSON error is rethrown unchecked, so it reaches the caller rather than being
            // dropped.
            throw RuntimeException(e)
        }
    }
}
