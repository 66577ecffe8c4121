/*
 * Forwards lock-user requests for a device to the JalnelixSDK API, covering creating, fetching and
 * updating a user. Each asynchronous outcome lands in a MutableLiveData that belongs to one
 * method, so observers can tell which call finished by which LiveData fires. In each callback the
 * success path passes the response to paresResult with true. The failure path logs the message and
 * passes the CustomerThrowable with false. Separately, pushAddUserInfo builds an addUser command
 * as JSON and publishes it over MQTT to the device's command topic, with no callback or LiveData
 * involved.
 */
package com.cytebex.smarthome.ui.usermanager

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.LocalUserInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * Wraps the JalnelixSDK lock-user calls. Each call reports into its own LiveData through
 * paresResult: on success with the SDK response, on failure with the CustomerThrowable.
 */
class UserAddViewModel : BaseViewModel() {
    private val TAG = "UserAddViewModel"
    /**
     * Each of these four LiveData fields is written by exactly one method below, so a screen
     * observes only the field for the call it made.
     */
    val addUserLiveData = MutableLiveData<ResultData<String>>()
    val updateUserLiveData = MutableLiveData<ResultData<String>>()
    val deleteUserLiveData = MutableLiveData<ResultData<String>>()
    val mLocalUserInfoLiveData = MutableLiveData<ResultData<LocalUserInfo>>()
    /**
     * The SDK takes role third, right after userCode, while this method takes it last. mobilePhone
     * and password may be null and are passed on unchanged.
     */
    fun addLocalUser(deviceId: Long, userCode: String, mobilePhone: String?,
                    nationCode: String, password:String?, role:String) {
        LogUtil.d(TAG, "addLocalUserInfoList: $userCode")
        JalnelixSDKBusiness.getInstance().api.createLockLocalUser(
            deviceId, userCode, role, mobilePhone, nationCode, password,
            object : JalnelixAPICallBack<String?> {
            override fun onResponse(s: String?) {
                paresResult(addUserLiveData, true, s)
            }

            override fun onFailure(exception: CustomerThrowable?) {
                LogUtil.d(TAG, "onFailure: " + exception?.message)
                paresResult(addUserLiveData, false, exception)
            }
        })
    }

    /**
     * The fetched LocalUserInfo, or the failure, is posted to mLocalUserInfoLiveData.
     */
    fun getLocalUserInfo(deviceId: Long, userCode: String) {
        JalnelixSDKBusiness.getInstance().api.getLocalUserInfo(deviceId,
            userCode,object : JalnelixAPICallBack<LocalUserInfo?> {
                override fun onResponse(localUserInfo: LocalUserInfo?) {
                    paresResult(mLocalUserInfoLiveData, true, localUserInfo)
                }

                override fun onFailure(exception: CustomerThrowable?) {
                    LogUtil.e(TAG,"onFailure: " + exception?.message)
                    paresResult(mLocalUserInfoLiveData, false, exception)
                }
            })
    }

    /**
     * Every argument except deviceId defaults to null, so callers can name just the values they
     * set. The rest reach updateLockLocalUser as null, in the SDK's order with role moved after
     * userCode.
     */
    fun updateLocalUser(deviceId: Long, userCode: String? = null, mobilePhone:String? = null,
                        nationCode: String? = null, userName:String? = null,
                        password:String? = null, role:String? = null,
                        accessTimeRange:String? = null, emergencyContact:String? = null) {
        LogUtil.d(TAG, "updateLocalUser: $userCode")
        JalnelixSDKBusiness.getInstance().api.updateLockLocalUser(deviceId,
            userCode,role, mobilePhone,nationCode,userName, password, accessTimeRange,
            emergencyContact, object : JalnelixAPICallBack<String?> {
            override fun onResponse(s: String?) {
                paresResult(updateUserLiveData, true, s)
            }

            override fun onFailure(exception: CustomerThrowable?) {
                LogUtil.d(TAG, "onFailure: " + exception?.message)
                paresResult(updateUserLiveData, false, exception)
            }
        })
    }

    /**
     * Sends the same updateLockLocalUser request with the same arguments as updateLocalUser. The
     * only difference is that results go to deleteUserLiveData, so observers of deletion see just
     * these callbacks.
     */
    fun deleteLocalUser(deviceId: Long, userCode: String? = null, mobilePhone:String? = null,
                        nationCode: String? = null, userName:String? = null,
                        password:String? = null, role:String? = null,
                        accessTimeRange:String? = null, emergencyContact:String? = null) {
        LogUtil.d(TAG, "updateLocalUser: $userCode")
        JalnelixSDKBusiness.getInstance().api.updateLockLocalUser(deviceId,
            userCode,role, mobilePhone,nationCode,userName, password, accessTimeRange,
            emergencyContact, object : JalnelixAPICallBack<String?> {
                override fun onResponse(s: String?) {
                    paresResult(deleteUserLiveData, true, s)
                }

                override fun onFailure(exception: CustomerThrowable?) {
                    LogUtil.d(TAG, "onFailure: " + exception?.message)
                    paresResult(deleteUserLiveData, false, exception)
                }
            })
    }

    /**
     * The topic embeds deviceCode directly, so a device code of ABC publishes to /dlock/ABC/cmd.
     */
    fun pushAddUserInfo(deviceCode: String) {
        val json = JSONObject()
        try {
            json.put("sourceType", "app")
            json.put("cmd", "addUser")
            // The time is epoch milliseconds sent as a string rather than a JSON number.
            json.put("time", System.currentTimeMillis().toString() + "")
            // A fresh random UUID is generated on every call, so no two published commands carry
            // the same sn.
            json.put("sn", UUID.randomUUID().toString())
            // The input field is always an empty object, so the command carries no user details.
            json.put("input", JSONObject())
            val topic = String.format("/dlock/%s/cmd", deviceCode)
            // Publishing sits inside the try block, so if any put throws, no message is sent.
            LockTopicManager.instance().publishMqttMessage(topic, json.toString())
        } catch (e: JSONException) {
            // JSONException is a checked exception. Wrapping it lets the method declare no throws
            // while the failure still propagates to the caller.
            throw RuntimeException(e)
        }
    }

}
