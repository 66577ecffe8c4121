/*
 * Forwards fingerprint list and removal, lock settings read and write, and local user updates to
 * the lock SDK, and publishes a command to a device over MQTT. Each SDK-backed method starts an
 * asynchronous request whose anonymous callback calls paresResult with true plus the payload, or
 * false plus the throwable. Each of those methods targets its own LiveData, so observers of one
 * field see only that operation's outcomes. The methods share no state beyond these fields and
 * need no call order; a repeated call feeds the same LiveData again. pushAddUserInfo is different:
 * it skips the SDK api and LiveData, publishing JSON through LockTopicManager without reporting
 * back.
 */
package com.cytebex.smarthome.ui.usermanager.forcefingerprint

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.LockFingerData
import com.jalnelix.sdk.model.LockFingerInfo
import com.jalnelix.sdk.model.LockSettingsInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class ForceFingerViewModel : BaseViewModel() {

    /**
     * Log tag used by every LogUtil.d call in this class.
     */
    private val TAG = "UserManagerViewModel"

    /**
     * Each LiveData here has exactly one feeder: getLockSettingsData, saveLockSettingsData,
     * updateLocalUser, getFingerList and removeFinger, in field order.
     */
    val mLockSettingsLiveData: MutableLiveData<ResultData<LockSettingsInfo>> = MutableLiveData()
    val mSaveLockSettingsLiveData: MutableLiveData<ResultData<String>> = MutableLiveData()
    val updateUserLiveData: MutableLiveData<ResultData<String>> = MutableLiveData()
    val mLockFingerData: MutableLiveData<ResultData<List<LockFingerData>>> = MutableLiveData()
    val mRemoveLockFingerData: MutableLiveData<ResultData<String>> = MutableLiveData()

    /**
     * 获取成员录入锁的指纹信息列表
     *
     * @param deviceId         设备id
     * @param userCode         成员编号
     */
    fun getFingerList(deviceId: Long, userCode: String) {
        // The "1" and "0" arguments are fixed literals, so only the device id and user code vary
        // between list requests.
        JalnelixSDKBusiness.getInstance().api.getLockFingerList(
            deviceId,
            userCode,
            "1",
            "0",
            object : JalnelixAPICallBack<LockFingerInfo?> {
                override fun onResponse(info: LockFingerInfo?) {
                    // Only the records list is forwarded, not the whole info object; a null info
                    // still reports success, with a null payload.
                    paresResult(mLockFingerData, true, info?.records)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    paresResult(mLockFingerData, false, throwable)
                }
            })
    }

    /**
     * 删除指纹
     *
     * @param deviceId    设备id
     * @param userCode    用户编号
     * @param fingerCode  指纹编号
     * @param deviceCode  设备编号
     */
    fun removeFinger(
        deviceId: Long,
        userCode: String,
        fingerCode: String,
        deviceCode: String
    ) {
        JalnelixSDKBusiness.getInstance().api.removeLockFingerInfo(
            deviceId,
            userCode,
            fingerCode,
            deviceCode,
            object : JalnelixAPICallBack<String?> {
                override fun onResponse(result: String?) {
                    paresResult(mRemoveLockFingerData, true, result)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    paresResult(mRemoveLockFingerData, false, throwable)
                }
            })
    }

    /**
     * 获取设备设置信息
     */
    fun getLockSettingsData(deviceId: Long) {
        JalnelixSDKBusiness.getInstance().api.getLockSettings(
            deviceId,
            object : JalnelixAPICallBack<LockSettingsInfo?> {
                // The two warning fields are logged before publishing; if info is null, the logs
                // print null and null is still forwarded with the success flag.
                override fun onResponse(info: LockSettingsInfo?) {
                    LogUtil.d(TAG, "onResponse: " + info?.compelUnlockWarning)
                    LogUtil.d(TAG, "onResponse: " + info?.brakeWarning)
                    paresResult(mLockSettingsLiveData, true, info)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    LogUtil.d(TAG, "onFailure: " + throwable?.message)
                    paresResult(mLockSettingsLiveData, false, throwable)
                }
            })
    }

    /**
     * 保存锁配置信息（如：胁迫报警配置）
     *
     * @param deviceId    设备id
     * @param configName  属性名称 compelUnlockWarning(胁迫报警开关)
     * @param configValue 属性值( 0关闭,1开启)
     */
    fun saveLockSettingsData(
        deviceId: Long,
        configName: String,
        configValue: String
    ) {
        // configName and configValue go to the SDK unchanged; per the doc above, e.g.
        // "compelUnlockWarning" with "1" enables the setting and "0" disables it.
        JalnelixSDKBusiness.getInstance().api.saveLockSettings(
            deviceId,
            configName,
            configValue,
            object : JalnelixAPICallBack<String?> {
                override fun onResponse(result: String?) {
                    paresResult(mSaveLockSettingsLiveData, true, result)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    LogUtil.d(TAG, "onFailure: " + throwable?.message)
                    paresResult(mSaveLockSettingsLiveData, false, throwable)
                }
            })
    }

    /**
     * 本地更新用户
     *
     * @param deviceId          设备id
     * @param userCode          成员编号(新增成员时不带)
     * @param mobilePhone       手机号
     * @param nationCode        国家代码(区号 默认值 86 )
     * @param userName          成员名称(不能含敏感字符)
     * @param password          密码（请传输加密后的密码）
     * @param role              角色(1:开锁员（有权限开锁）；2:管理员; 3:录入员,则开锁员100以内,可配置; 4:关联账户,则开锁员100以内,可配置; 5:联合开锁;6:临时用户)
     * @param accessTimeRange   权限范围 (role=1开锁员、5联合开锁该字段有意义）
     * @param emergencyContact  紧急联系人 (power="1" 且 power="5"有意义）
     */
    fun updateLocalUser(
        deviceId: Long,
        userCode: String? = null,
        mobilePhone: String? = null,
        nationCode: String? = null,
        userName: String? = null,
        password: String? = null,
        role: String? = null,
        accessTimeRange: String? = null,
        emergencyContact: String? = null,
    ) {
        LogUtil.d(TAG, "updateLocalUser: $userCode")
        // The SDK takes role right after userCode, ahead of mobilePhone, so this argument order
        // differs from the method's parameter order and must be kept when editing; every optional
        // parameter defaults to null and is passed through as is.
        JalnelixSDKBusiness.getInstance().api.updateLockLocalUser(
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

                override fun onFailure(throwable: CustomerThrowable?) {
                    LogUtil.d(TAG, "onFailure: " + throwable?.message)
                    paresResult(updateUserLiveData, false, throwable)
                }
            })
    }

    /**
     * Builds a command envelope and publishes it on the device's command topic; no LiveData is
     * updated and nothing is returned, so callers get no confirmation.
     */
    fun pushAddUserInfo(deviceCode: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("sourceType", "app")
            jsonObject.put("cmd", "delFinger")
            // Concatenating with an empty string turns the current epoch milliseconds into a
            // string value.
            jsonObject.put("time", "" + System.currentTimeMillis())
            // A fresh random UUID per call, so no two publishes carry the same sn.
            jsonObject.put("sn", UUID.randomUUID().toString())
            // The command carries an empty input object.
            jsonObject.put("input", JSONObject())

            // For deviceCode "ABC" the topic becomes "/dlock/ABC/cmd".
            val topic = String.format("/dlock/%s/cmd", deviceCode)
            LockTopicManager.instance().publishMqttMessage(topic, jsonObject.toString())
        } catch (e: JSONException) {
            // Only JSONException is caught and rethrown unchecked to the caller; any exception
            // from publishMqttMessage propagates untouched.
            throw RuntimeException(e)
        }
    }
}
