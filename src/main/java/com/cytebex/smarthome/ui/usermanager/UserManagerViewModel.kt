/*
 * Wraps the lock SDK's local-user calls for the UI. Each fetch, delete or update method calls one
 * JalnelixSDKBusiness API method and routes both callbacks into its own MutableLiveData through
 * paresResult: true with the payload on success, false with the exception on failure. Every call
 * returns at once and its result arrives asynchronously, so observers must read success or failure
 * from the ResultData they receive. Each LiveData is shared by all calls of its method, so
 * overlapping calls post to the same field in the order their callbacks return. pushAddUserInfo
 * works apart from these: it publishes a JSON command through LockTopicManager.
 */
package com.cytebex.smarthome.ui.usermanager

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.FaceCountData
import com.jalnelix.sdk.model.FingerCountData
import com.jalnelix.sdk.model.LocalUserInfo
import com.jalnelix.sdk.model.NfcCountData
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class UserManagerViewModel : BaseViewModel() {

    private val TAG = "UserManagerViewModel"


    val localUserInfoListLiveData = MutableLiveData<ResultData<List<LocalUserInfo?>>>()
    val deleteLocalUserLiveData = MutableLiveData<ResultData<String>>()
    val faceCountLiveData = MutableLiveData<ResultData<FaceCountData?>>()
    val mFingerCountData = MutableLiveData<ResultData<FingerCountData?>>()
    val mNfcCountData = MutableLiveData<ResultData<NfcCountData?>>()
    val mLocalUserInfoLiveData = MutableLiveData<ResultData<LocalUserInfo?>>()
    val updateUserLiveData =  MutableLiveData<ResultData<String>>()



    /**
     * deviceId defaults to 0 but is force-unwrapped, so passing null explicitly throws before the
     * SDK is reached.
     */
    fun getLocalUserInfoList(deviceId: Long? = 0) {
        JalnelixSDKBusiness.getInstance().getApi().getLocalUserInfoList(deviceId!!, object : JalnelixAPICallBack<List<LocalUserInfo?>> {

            override fun onResponse(result: List<LocalUserInfo?>?) {
                // A null list from the SDK still takes the success path.
                paresResult(localUserInfoListLiveData, true, result)
            }

            override fun onFailure(exception: CustomerThrowable?) {
                LogUtil.e(TAG, "onFailure: " + exception?.message)
                // On failure the exception takes the place of the data, so the same LiveData
                // carries either outcome.
                paresResult(localUserInfoListLiveData, false, exception)
            }
        })
    }

    /**
     * Posts the SDK's result string to deleteLocalUserLiveData; failures are logged at error level
     * under TAG.
     */
    fun deleteLocalUser(deviceId: Long, userCode: String) {
        JalnelixSDKBusiness.getInstance().getApi().deleteLocalUser(deviceId, userCode, object : JalnelixAPICallBack<String> {
            override fun onResponse(result: String?) {
                paresResult(deleteLocalUserLiveData, true, result)
            }

            override fun onFailure(exception: CustomerThrowable?) {
                LogUtil.e(TAG, "onFailure: " + exception?.message)
                paresResult(deleteLocalUserLiveData, false, exception)
            }
        })
    }

    fun getFaceCount(deviceId: Long, deviceCode: String) {
        JalnelixSDKBusiness.getInstance().getApi().getLockFaceCount(deviceId, deviceCode, object : JalnelixAPICallBack<FaceCountData?> {
            override fun onResponse(result: FaceCountData?) {
                paresResult(faceCountLiveData, true, result)
            }

            override fun onFailure(exception: CustomerThrowable?) {
                LogUtil.e(TAG, "onFailure: " + exception?.message)
                paresResult(faceCountLiveData, false, exception)
            }
        })
    }

    fun getLockFingerCount(deviceId: Long, deviceCode: String) {
        JalnelixSDKBusiness.getInstance().getApi().getLockFingerCount(deviceId, deviceCode, "0", object : JalnelixAPICallBack<FingerCountData?> {
            override fun onResponse(result: FingerCountData?) {
                paresResult(mFingerCountData, true, result)
            }

            override fun onFailure(exception: CustomerThrowable?) {
                LogUtil.e(TAG, "onFailure: " + exception?.message)
                paresResult(mFingerCountData, false, exception)
            }
        })
    }

    fun getLockNfcCount(deviceId: Long, deviceCode: String) {
        JalnelixSDKBusiness.getInstance().getApi().getLockNfcCount(deviceId, deviceCode, object : JalnelixAPICallBack<NfcCountData?> {
            override fun onResponse(result: NfcCountData?) {
                paresResult(mNfcCountData, true, result)
            }

            override fun onFailure(exception: CustomerThrowable?) {
                LogUtil.e(TAG, "onFailure: " + exception?.message)
                paresResult(mNfcCountData, false, exception)
            }
        })
    }

    fun getLocalUserInfo(deviceId: Long, userCode: String) {
        JalnelixSDKBusiness.getInstance().getApi().getLocalUserInfo(deviceId, userCode, object : JalnelixAPICallBack<LocalUserInfo?> {
            override fun onResponse(result: LocalUserInfo?) {
                paresResult(mLocalUserInfoLiveData, true, result)
            }
            override fun onFailure(exception: CustomerThrowable?) {
                LogUtil.e(TAG, "onFailure: " + exception?.message)
                paresResult(mLocalUserInfoLiveData, false, exception)
            }
        })

    }

    /**
     * Every argument except deviceId defaults to null, so callers name only the fields they want
     * to change.
     */
    fun updateLocalUser(deviceId: Long,   userCode: String?=null,
                        mobilePhone: String? = null,
                        nationCode: String? = null,
                        userName: String? = null,
                        password: String? = null,
                        role:String?=null,
                        accessTimeRange: String?= null,
                        emergencyContact: String? = null) {
        LogUtil.d(TAG, "updateLocalUser: $userCode")
        // The SDK takes role right after userCode, which differs from this method's parameter
        // order, so the arguments are mapped here one by one.
        JalnelixSDKBusiness.getInstance().getApi().updateLockLocalUser(
            deviceId,
            userCode,
            role,
            mobilePhone,
            nationCode,
            userName,
            password,
            accessTimeRange,
            emergencyContact,
            object : JalnelixAPICallBack<String?> {
                override fun onResponse(result: String?) {
                    paresResult(updateUserLiveData, true, result)
                }

                override fun onFailure(exception: CustomerThrowable?) {
                    // Failures here are logged at debug level, while the other methods log at
                    // error level.
                    LogUtil.d(TAG, "onFailure: " + exception?.message)
                    paresResult(updateUserLiveData, false, exception)
                }
            })
    }

    // Publishes an "addUser" command to the lock's MQTT command topic
    fun pushAddUserInfo(deviceCode: String) {
        // The command envelope holds "sourceType" app, "cmd" addUser, a timestamp, a serial and an
        // empty "input" object.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("sourceType", "app")
            jsonObject.put("cmd", "addUser")
            // Current epoch milliseconds as a string; appending the empty literal leaves the value
            // unchanged.
            jsonObject.put("time", System.currentTimeMillis().toString() + "")
            // A new random UUID on each call, so every push carries its own "sn".
            jsonObject.put("sn", UUID.randomUUID().toString())
            jsonObject.put("input", JSONObject())
            // For example, deviceCode "ABC" gives the topic "/dlock/ABC/cmd", and an empty code
            // gives "/dlock//cmd".
            val topic = String.format("/dlock/%s/cmd", deviceCode)
            LockTopicManager.instance()
                .publishMqttMessage(topic, jsonObject.toString())
        } catch (e: JSONException) {
            // A JSONException from put is rethrown unchecked, so it reaches the caller instead of
            // being swallowed.
            throw RuntimeException(e)
        }
    }

}
