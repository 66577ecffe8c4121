/*
 * Backs the lock and Ykq device settings screen by reaching devices in three ways: direct calls on
 * the Jalnelix SDK API with callbacks, MQTT messages published through LockTopicManager, and HTTP
 * calls on apiHomeService wrapped by the base class's request helper. Each call hands its outcome
 * to paresResult along with a success flag and one of the MutableLiveData fields, and the screen
 * observes those fields. The MQTT publishes post nothing back. The version list held in
 * ykqDeviceVersionInfoLiveData is shared state: getYkqVersionInfo must have filled it before
 * getUpgradeVersionInfo, showUpgradeVersion or publishUpgradeMsg can find anything in it.
 */
package com.cytebex.smarthome.ui.setting

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.YkqVersionInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.lanbetix.mobile.model.LockListItem
import com.lanbetix.mobile.model.NumberListBean
import com.lanbetix.mobile.model.ShareCode
import com.lanbetix.mobile.model.UpgradeBean
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.base.request
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.apiHomeService
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import org.json.JSONObject
import java.util.UUID

class DeviceSettingLockViewmodel : BaseViewModel() {
    /**
     * Only editYkqName's failure log uses this tag; the other methods log under literal tags.
     */
    private val TAG = "DeviceSettingViewmodel"
    val editYkqNameLiveData = MutableLiveData<ResultData<String>>()
    val unbindYkqDeviceLiveData = MutableLiveData<ResultData<String>>()
    val resetLockDeviceLiveData = MutableLiveData<ResultData<String>>()
    /**
     * Holds null until the first getYkqVersionInfo response arrives; the upgrade helpers below
     * read its data list and never write it.
     */
    val ykqDeviceVersionInfoLiveData = MutableLiveData<ResultData<List<YkqVersionInfo>>>()

    val shareCodeLiveData = MutableLiveData<ResultData<ShareCode>>()
    val userListLiveData = MutableLiveData<ResultData<NumberListBean>>()
    val lockConfigLiveData = MutableLiveData<ResultData<LockListItem>>()
    val lockSaveConfigData = MutableLiveData<ResultData<Unit>>()
    val upgradeLiveData = MutableLiveData<ResultData<List<UpgradeBean>>>()
    val upgradePushLiveData = MutableLiveData<ResultData<Unit>>()
    /**
     * Shared by deviceUnbind and deviceUpdate, so observers tell the calls apart by the number
     * posted: 2 or -2 from unbinding, 1 or 0 from renaming.
     */
    val codeResultLiveData = MutableLiveData<ResultData<Int>>()
    val lockRemoveMemberLiveData = MutableLiveData<ResultData<Unit>>()
    val applyCheckLiveData = MutableLiveData<ResultData<Unit>>()

    /**
     * The default of 0 applies only when the argument is omitted; an explicit null is still
     * rejected by the !! below.
     */
    fun editYkqName(deviceId: Long? = 0, deviceName: String) {
        val api = JalnelixSDKBusiness.getInstance().api
        // The !! throws NullPointerException on a null id before the SDK is called, so no LiveData
        // is updated in that case.
        api.editYkqDevice(deviceId!!,deviceName,object : JalnelixAPICallBack<String>{
            override fun onResponse(result: String?) {
                paresResult(editYkqNameLiveData, true, result)
            }
            override fun onFailure(throwable: CustomerThrowable?) {
                LogUtil.d(TAG, "onFailure: ${throwable?.message}")
                paresResult(editYkqNameLiveData, false, throwable)
            }
        })
    }

    /**
     * 重置锁设备
     */
    fun resetLockDevice(deviceId: Long?, password: String) {
        // Sends the password with the id through the SDK; the raw string result or the throwable
        // goes to resetLockDeviceLiveData.
        val api = JalnelixSDKBusiness.getInstance().api
        api.resetLockDevice(deviceId!!, password, object : JalnelixAPICallBack<String> {
            override fun onResponse(result: String?) {
                paresResult(resetLockDeviceLiveData, true, result)
            }

            override fun onFailure(throwable: CustomerThrowable?) {
                paresResult(resetLockDeviceLiveData, false, throwable)
            }
        })
    }


    fun unBindYkqDevice(deviceId: Long?) {
        val api = JalnelixSDKBusiness.getInstance().api
        // Like the other SDK calls, a null deviceId throws here and the callback never runs.
        api.unbindYkqDevice(deviceId!!, object : JalnelixAPICallBack<String> {
            override fun onResponse(result: String?) {
                paresResult(unbindYkqDeviceLiveData, true, result)
            }

            override fun onFailure(throwable: CustomerThrowable?) {
                paresResult(unbindYkqDeviceLiveData, false, throwable)
            }

        })
    }

    /**
     * 删除设备
     */
    fun publishDelete(deviceCode:String) {
        // An empty code returns before anything is published, so no message goes out for a device
        // without a code.
        if (deviceCode.isEmpty()) return
        // The device code fills the single %s slot between the fixed path segments;
        // publishUpgradeMsg builds the same topic.
        val mqttTopic = String.format("/device/1930110488901238785/%s/function/post", deviceCode)
        val payload = JSONObject()
        payload.put("sourceType", "app")
        payload.put("cmd", "reset")
        val data = JSONObject()
        data.put("eventType", "reset")
        // The event time is epoch milliseconds sent as a string rather than a number.
        data.put("eventTime", System.currentTimeMillis().toString())
        val jsonObj = JSONObject()
        // The nested eventJson repeats the device code as guid, and the finished shape is
        // payload.data.eventJson.
        jsonObj.put("guid", deviceCode)
        jsonObj.put("type", "control")
        jsonObj.put("status", "0")
        jsonObj.put("msg", "")
        data.put("eventJson", jsonObj)
        payload.put("data", data)
        LogUtil.d("CallRemoteControlViewModel", "publishDelete: $payload")
        // publish 消息
        LockTopicManager.instance().publishMqttMessage(mqttTopic, payload.toString())
    }

    /**
     * 重置锁
     */
    fun publishResetLock(deviceCode:String) {
        if (deviceCode.isEmpty()) return
        // This uses a different topic pattern from publishDelete, keyed only by the device code.
        val mqttTopic = String.format("/dlock/%s/cmd", deviceCode)
        val payload = JSONObject()
        payload.put("sourceType", "app")
        payload.put("cmd", "reset")
        // Each command gets a fresh random UUID as sn, so two resets sent in the same millisecond
        // still carry distinct ids.
        payload.put("sn", UUID.randomUUID().toString())
        payload.put("time", System.currentTimeMillis().toString())
        // An empty JSON object is sent as input instead of leaving the key out.
        payload.put("input", JSONObject())
        LogUtil.d("CallRemoteControlViewModel", "publishResetLock: $payload")
        // publish 消息
        LockTopicManager.instance().publishMqttMessage(mqttTopic, payload.toString())
    }


    fun publishUpgradeMsg(type:String,deviceCode:String){
        // The lookup reads the cached version list, so getYkqVersionInfo must have succeeded and
        // returned an entry whose moduleName equals type.
        val upgradeVersionInfo: YkqVersionInfo? = getUpgradeVersionInfo(type)
        // Unlike the other publish methods, there is no check for an empty deviceCode here.
        val mqttTopic = String.format("/device/1930110488901238785/%s/function/post", deviceCode)
        val payload = JSONObject()
        payload.put("sourceType", "app")
        payload.put("cmd", "upgrade")
        payload.put("sn", UUID.randomUUID().toString())
        payload.put("time", System.currentTimeMillis().toString())
        payload.put("target", type)
        // If no entry matched, the !! throws NullPointerException and nothing is published;
        // otherwise that entry's downloadUrl is sent as object.
        payload.put("object", upgradeVersionInfo!!.downloadUrl)
        LogUtil.d("CallRemoteControlViewModel", "publishUpgradeRemoteControl: $payload")
        // publish 消息
        LockTopicManager.instance().publishMqttMessage(mqttTopic, payload.toString())
    }

    /**
     * Scans the cached list in order and returns the first entry whose moduleName equals type. It
     * returns null when the LiveData has no value, its data is null, or nothing matches. For
     * example, with modules [A, B] and type "B" it returns the B entry.
     */
    fun getUpgradeVersionInfo(type:String):YkqVersionInfo?{
        var ykqVersionInfo: YkqVersionInfo? = null
        ykqDeviceVersionInfoLiveData.value?.data?.let {
            for (versionInfo in it){
                if (type == versionInfo.moduleName){
                    ykqVersionInfo = versionInfo
                    break
                }
            }
        }
        return ykqVersionInfo
    }

    fun showUpgradeVersion(type:String):Boolean{
        // A missing entry yields false, so nothing is offered before the version list loads.
        val upgradeVersionInfo = getUpgradeVersionInfo(type) ?: return false
        upgradeVersionInfo.let {
            // Current and target are compared with ==, so equal versions hide the upgrade. For
            // example, 1.0 against 1.0 gives false and 1.0 against 1.1 gives true.
            if (it.currentVersion == it.targetVersion){
                return false
            }
        }
        return true
    }

    /**
     * 获取远控升级版本
     */
    fun getYkqVersionInfo(deviceId: Long) {
        val api = JalnelixSDKBusiness.getInstance().api
        // The callback's list is nullable, and a null list is passed on to paresResult unchanged.
        api.getYkqVersionInfo(deviceId, object : JalnelixAPICallBack<List<YkqVersionInfo>?> {
            override fun onResponse(versionInfoList: List<YkqVersionInfo>?) {
                paresResult(ykqDeviceVersionInfoLiveData, true, versionInfoList)
            }

            override fun onFailure(throwable: CustomerThrowable?) {
                paresResult(ykqDeviceVersionInfoLiveData, false, throwable)
            }
        })
    }


    /**
     * 创建分享
     */
    fun createShared(homeId:String, deviceId: Long) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("homeId", homeId)

        // deviceId is wrapped in a one-element array, so the body is {"homeId": ..., "deviceId":
        // [id]}.
        val deviceArray = JsonArray();
        deviceArray.add(deviceId)
        jsonObject.add("deviceId",deviceArray)
        // Both the success and error branches feed shareCodeLiveData, with the flag telling the
        // observer which one ran.
        request(
            block = {
                apiHomeService.createShared(jsonObject)
            },
            success = { it ->
                LogUtil.d("lockdev", "createShared 成功: $it")
                paresResult(shareCodeLiveData, true, it)

            },
            error = { it ->
                paresResult(shareCodeLiveData, false, it)
                LogUtil.d("lockdev", "v Fail: ${it.errorMsg}")
            }
        )
    }
    /**
     * 锁的用户列表
     */
    fun lockDeviceMemberList(deviceId:String){
        val jsonObject = JsonObject()
        // The device id is sent as a string property here, while the Long overload of configSave
        // sends a number.
        jsonObject.addProperty("deviceId", deviceId)
        request(
            block = {
                apiHomeService.lockDeviceMemberList(jsonObject)
            },
            success = { it ->
                LogUtil.d("lockdev", "=========》createShared 成功: $it")
                paresResult(userListLiveData, true, it)

            },
            error = { it ->
                LogUtil.d("lockdev", "==========》v Fail: ${it.errorMsg}")
                paresResult(userListLiveData, false, it)
            }
        )
    }

    /**
     * 数字管理移除
     */
    fun numberRemove(homeId:String,userId:String){
        val jsonObject = JsonObject()
        jsonObject.addProperty("homeId", homeId)
        jsonObject.addProperty("userId", userId)
        // This method only logs its outcome; no LiveData is set, so observers are not told whether
        // the removal worked.
        request(
            block = {
                apiHomeService.numberRemove(jsonObject)
            },
            success = { it ->
                LogUtil.d("lockdev", "createShared 成功: $it")
            },
            error = { it ->
                LogUtil.d("lockdev", "v Fail: ${it.errorMsg}")
            }
        )
    }

    /**
     * 移除
     */
    fun removeLockMember(deviceId:String,userId:String){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceId", deviceId)
        jsonObject.addProperty("userId", userId)
        // The response or error goes to lockRemoveMemberLiveData with no logging.
        request(
            block = {
                apiHomeService.lockRemove(jsonObject)
            },
            success = { it ->
                paresResult(lockRemoveMemberLiveData, true, it)
            },
            error = { it ->
                paresResult(lockRemoveMemberLiveData, false, it)
            }
        )
    }

    /**
     * 获取锁配置
     */
    fun configGet(deviceId:String){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceId", deviceId)
        // A success posts the returned lock item to lockConfigLiveData, and an error posts the
        // failure to the same field.
        request(
            block = {
                apiHomeService.configGet(jsonObject)
            },
            success = { it ->
                LogUtil.d("lockdev", "createShared 成功: $it")
                paresResult(lockConfigLiveData, true, it)

            },
            error = { it ->
                paresResult(lockConfigLiveData, false, it)
                LogUtil.d("lockdev", "v Fail: ${it.errorMsg}")
            }
        )
    }

    /**
     * 保存配置
     */
    fun configSave(screenon_timeout:Int,standby_mode:String,call_screen_on:String,deviceId:String){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceId", deviceId)
        val configJson = JsonObject()
        // The three settings sit in a nested config object under snake_case keys, and the timeout
        // goes in as a number.
        configJson.addProperty("screenon_timeout",screenon_timeout)
        configJson.addProperty("standby_mode",standby_mode)
        configJson.addProperty("call_screen_on",call_screen_on)
        jsonObject.add("config",configJson)
        request(
            block = {
                apiHomeService.configSave(jsonObject)
            },
            success = { it ->
                LogUtil.d("lockdev", "createShared 成功: $it")
                paresResult(lockSaveConfigData, true, it)
            },
            error = { it ->
                LogUtil.d("lockdev", "v Fail: ${it.errorMsg}")
                paresResult(lockSaveConfigData, false, it)

            }
        )
    }
    /**
     * This overload takes a config object the caller has already built and sends deviceId as a
     * number. Both overloads report to lockSaveConfigData.
     */
    fun configSave(config: JsonObject,deviceId: Long){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceId", deviceId)
        jsonObject.add("config",config)
        request(
            block = {
                apiHomeService.configSave(jsonObject)
            },
            success = { it ->
                paresResult(lockSaveConfigData, true, it)
            },
            error = { it ->
                paresResult(lockSaveConfigData,false,it)
            }
        )
    }

    /**
     * 取消绑定
     */
    fun deviceUnbind(deviceCode:String){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        // The posted value is a fixed code rather than the response: 2 on success and -2 on error,
        // both sent to codeResultLiveData.
        request(
            block = {
                apiHomeService.deviceUnbind(jsonObject)
            },
            success = { it ->
                LogUtil.d("lockdev", "createShared 成功: $it")
                paresResult(codeResultLiveData,true,2)

            },
            error = { it ->
                LogUtil.d("lockdev", "v Fail: ${it.errorMsg}")
                paresResult(codeResultLiveData,false,-2)
            }
        )
    }

    /**
     * 获取升级版本信息
     */
    fun upgradeGet(deviceCode: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        // A success posts the returned upgrade list to upgradeLiveData, and an error posts the
        // failure to the same field.
        request(
            block = {
                apiHomeService.upgradeGet(jsonObject)
            },
            success = { it ->
                paresResult(upgradeLiveData, true, it)
            },
            error = { it ->
                paresResult(upgradeLiveData, false, it)
            }
        )
    }

    /**
     * 升级指令推送
     */
    fun upgradePush(deviceCode: String?) {
        val jsonObject = JsonObject()
        // A null deviceCode is accepted; Gson's addProperty stores it as JSON null, so the request
        // is still sent.
        jsonObject.addProperty("deviceCode", deviceCode)
        request(
            block = {
                apiHomeService.upgradePush(jsonObject)
            }, success = { it ->
                paresResult(upgradePushLiveData, true, it)
            }, error = { it ->
                paresResult(upgradePushLiveData, false, it)
            }
        )
    }

    /**
     * 修改名称
     */
    fun deviceUpdate(deviceCode:String,deviceName:String){
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        jsonObject.addProperty("deviceName", deviceName)
        // Renaming reports through codeResultLiveData with 1 after a success and 0 after an error,
        // values that stay clear of deviceUnbind's codes.
        request(
            block = {
                apiHomeService.deviceUpdate(jsonObject)
            },
            success = { it ->
                LogUtil.d("lockdev", "createShared 成功: $it")
                paresResult(codeResultLiveData,true,1)
            },
            error = { it ->
                LogUtil.d("lockdev", "v Fail: ${it.errorMsg}")
                paresResult(codeResultLiveData,true,0)
            }
        )

    }

    fun applyCheck(operationType:Int,applicationId:String){
        val jsonObject = JsonObject()
        jsonObject.addProperty("applicationId",applicationId)
        // The parameter operationType is sent under the key operateType.
        jsonObject.addProperty("operateType",operationType)
        request(
            block = {
                apiHomeService.applyCheck(jsonObject)
            },
            success = { it ->
                LogUtil.d("lockdev", "========》createShared 成功: $it")
                paresResult(applyCheckLiveData, true, it)
            },
            error = { it ->
                LogUtil.d("lockdev", "=====>v Fail: ${it.errorMsg}")
                paresResult(applyCheckLiveData, false, it)
            }
        )
    }
}
