/*
 * Routes the text of a scanned code to the screen that handles it, and runs the bind calls those
 * screens trigger. decodeResult parses the text as JSON. A top-level type of dlock or
 * remote_qrcode swaps the lock or Ykq bind fragment into the activity's content container, and a
 * top-level ykq object opens a web page. Everything else, including text that fails to parse,
 * falls through to ScanOtherResultFragment. The bind methods go through the Jalnelix SDK or the
 * app's API service and pass each success or failure to paresResult for one of three LiveData
 * fields, one per bind kind.
 */
package com.cytebex.smarthome.ui.scan

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.google.gson.JsonObject
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.lanbetix.mobile.common.tip.TopHintManager
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.base.request
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.getApiService
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.FragmentUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * Its own state is the three result LiveData fields; decodeResult takes the activity because it
 * swaps fragments into R.id.fl_content_view itself.
 */
class ScanResultViewModel : BaseViewModel() {

    //锁绑定
    val lockBindMutableLiveData = MutableLiveData<ResultData<String>>()

    //Ykq二维码绑定
    val ykqQrCodeBindMutableLiveData = MutableLiveData<ResultData<String>>()

    //Ykq绑定
    val ykqBindMutableLiveData = MutableLiveData<ResultData<String>>()

    fun decodeResult(activity: ScanCodeResultActivity, result: String) {
        // Branch order matters: a code with both a top-level type and a ykq key takes the type
        // path. Text containing "type" that does not parse still enters the first branch through
        // the runCatching default of true; the parse inside then throws and the catch hands it to
        // decodeOtherData, so plain text like "device type X" ends up in ScanOtherResultFragment.
        when {
            // Text that parses as JSON is taken here only when "type" is a top-level key, so
            // codes with "type" nested under "ykq" reach the ykq branch.
            result.contains("type") && runCatching { JSONObject(result).has("type") }.getOrDefault(true) -> {
                try {
                    val obj = JSONObject(result)
                    val type = obj.getString("type")
                    if (type == "dlock") {
                        // getString throws JSONException when a key is missing, so a dlock code
                        // lacking deviceCode, password or userCode reaches the generic result
                        // fragment; the error hint only covers keys that are present but empty.
                        val deviceCode = obj.getString("deviceCode")
                        val password = obj.getString("password")
                        val userCode = obj.getString("userCode")
                        if (deviceCode.isNotEmpty() && password.isNotEmpty() && userCode.isNotEmpty()) {
                            FragmentUtils.replaceFragment(
                                activity,
                                R.id.fl_content_view,
                                ScanLockBindFragment(deviceCode, password, userCode)
                            )
                        } else {
                            TopHintManager.showErrorShort(activity, "Invalid lock QR code, please try again")
                        }
                    } else if (type == "remote_qrcode") {
                        val deviceCode = obj.getString("deviceCode")
                        // deviceSecret must exist as a key but may be empty; only an empty
                        // deviceCode produces the hint.
                        val deviceSecret = obj.getString("deviceSecret")
                        if (deviceCode.isEmpty()) {
                            TopHintManager.showErrorShort(activity, "Invalid QR code, please try again")
                        } else {
                            FragmentUtils.replaceFragment(
                                activity,
                                R.id.fl_content_view,
                                ScanYkqBindFragment(deviceCode, deviceSecret)
                            )
                        }
                    } else {
                        decodeOtherData(activity, result)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    decodeOtherData(activity, result)
                }
            }
            // Reached for text containing ykq that failed the first condition, e.g.
            // {"ykq":{"type":2,"name":"Curtain"}}, which contains "type" only inside the nested
            // object.
            result.contains("ykq") -> {
                try {
                    val obj = JSONObject(result)
                    // When "ykq" is not a top-level key, the generic result fragment is shown.
                    if (!obj.has("ykq")) {
                        decodeOtherData(activity, result)
                        return
                    }
                    val jsonObject = obj.getJSONObject("ykq")
                    // getInt and getString throw if the nested type or name is missing, which
                    // sends the text to decodeOtherData through the catch.
                    val type = jsonObject.getInt("type")
                    val name = jsonObject.getString("name")
                    var url = ""
                    // Types 1 to 4 each pick a page, e.g. type 2 opens the electric_curtain page
                    // titled with name; any other value leaves url empty and the page is still
                    // opened with it.
                    when (type) {
                        1 -> url = "https://static.example/ceiling_lamp_pro/index.html"

                        2 -> url = "https://static.example/electric_curtain/index.html"

                        3 -> url = "https://static.example/track_sens/index.html"

                        4 -> url = "https://static.example/video_cameras/index.html"
                    }
                    ARouter.getInstance().build("/web/commonPage")
                        .withString("web_url", url)
                        .withString("title_name", name)
                        .navigation()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    decodeOtherData(activity, result)
                }
            }
            else -> {
                decodeOtherData(activity, result)
            }
        }
    }

    /**
     * Fallback for each unrecognised or unparsable code, showing the raw text unchanged.
     */
    private fun decodeOtherData(activity: ScanCodeResultActivity, result: String) {
        FragmentUtils.replaceFragment(
            activity,
            R.id.fl_content_view,
            ScanOtherResultFragment(result)
        )
    }

    //门锁绑定
    fun bindLock(deviceCode: String, deviceName: String, password: String, userCode: String) {
        // The lock bind has two stages: the SDK bind call first, then, only once it answers, an
        // MQTT bind command to the lock. The SDK's response string is not read.
        JalnelixSDKBusiness.getInstance().api.bindLockDevice(
            deviceCode, deviceName, password,
            userCode, object : JalnelixAPICallBack<String> {
                override fun onResponse(response: String?) {
                    // The command carries a fresh UUID as sn, the current time in milliseconds as
                    // a string, and an empty input object.
                    val obj = JSONObject()
                    try {
                        obj.put("sourceType", "app")
                        obj.put("cmd", "bind")
                        obj.put("time", "" + System.currentTimeMillis())
                        obj.put("sn", UUID.randomUUID().toString())
                        obj.put("input", JSONObject())
                        // For deviceCode A1B2 the topic is /dlock/A1B2/cmd.
                        val topic = String.format("/dlock/%s/cmd", deviceCode)
                        LockTopicManager
                            .instance()
                            .publishMqttMessage(topic, obj.toString())
                        // Success is posted right after publishMqttMessage returns; no reply from
                        // the lock is read here.
                        paresResult(lockBindMutableLiveData, true, "success")
                    } catch (e: JSONException) {
                        // A JSONException from put is rethrown unchecked, so
                        // lockBindMutableLiveData receives no result in that case.
                        throw RuntimeException(e)
                    }
                }

                override fun onFailure(customerThrowable: CustomerThrowable) {
                    paresResult(lockBindMutableLiveData, false, customerThrowable)
                }
            }
        )
    }

    //二维码绑定Ykq
    fun qrCodeBindYkq(deviceCode: String, accessToken: String) {
        // The Gson body holds the two fields for the API's qrCodeBindYkq call; request runs the
        // call and routes the result or error into ykqQrCodeBindMutableLiveData with the matching
        // flag.
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        jsonObject.addProperty("accessToken", accessToken)
        request(
            { getApiService().qrCodeBindYkq(jsonObject) },
            {
                paresResult(ykqQrCodeBindMutableLiveData, true, it)
            }, {
                paresResult(ykqQrCodeBindMutableLiveData, false, it)
            }
        )
    }

    //绑定Ykq设备，名称取设备码后四位
    fun bindYkqDevice(deviceCode: String, deviceSecret: String) {
        // deviceCode ABC12345 gives endCode 2345 and name Ykq2345; a code shorter than four
        // characters makes substring throw StringIndexOutOfBoundsException before the SDK is
        // called.
        val endCode = deviceCode.substring(deviceCode.length - 4)
        val deviceName = "Ykq$endCode"
        JalnelixSDKBusiness.getInstance().api.bindYkqDevice(
            deviceCode, deviceName, deviceSecret,
            object : JalnelixAPICallBack<String> {
                override fun onResponse(response: String) {
                    // Unlike bindLock, the SDK's response string itself is passed on as the
                    // result.
                    paresResult(ykqBindMutableLiveData, true, response)
                }

                override fun onFailure(throwable: CustomerThrowable) {
                    paresResult(ykqBindMutableLiveData, false, throwable)
                }
            }
        )
    }

}
