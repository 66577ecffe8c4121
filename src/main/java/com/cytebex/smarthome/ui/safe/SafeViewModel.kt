/*
 * Wraps the lock-settings calls of the JalnelixSDKBusiness API for the safety screen. Each SDK
 * callback is handed to paresResult with its LiveData: true and the result on success, false and
 * the error on failure. Fetches and saves report through separate LiveData fields.
 */
package com.cytebex.smarthome.ui.safe

import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.LockSettingsInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil

class SafeViewModel : BaseViewModel() {
    private val TAG = "SafeViewModel"

    val mLockSettingsLiveData = MutableLiveData<ResultData<LockSettingsInfo?>>()  //锁的设置

    /**
     * Every save reports here, whatever its key, so an observer cannot tell which setting a result
     * belongs to.
     */
    val mSaveLockSettingsLiveData = MutableLiveData<ResultData<String?>>()  //锁的设置是否成功


    /**
     * Requests all settings of one device; the Activity passes 0 when it has no door.
     */
    fun getLockSettingsData(deviceId: Long) {
        JalnelixSDKBusiness.getInstance().api.getLockSettings(
            deviceId,
            object : JalnelixAPICallBack<LockSettingsInfo> {
                override fun onResponse(result: LockSettingsInfo?) {
                    LogUtil.d(
                        TAG,
                        "onResponse: ${result?.faceDetectionSensingDistance}"
                    )
                    paresResult(mLockSettingsLiveData, true, result)
                }

                override fun onFailure(e: CustomerThrowable?) {
                    LogUtil.d(TAG, "onFailure: ${e?.message}")
                    paresResult(mLockSettingsLiveData, false, e)
                }

            })
    }


    /**
     * Saves one key/value pair, such as "1"/"0" for a switch or "0" to "2" for sensitivity.
     */
    fun saveLockSettingsData(deviceId: Long, configName: String, configValue: String) {
        JalnelixSDKBusiness.getInstance().api.saveLockSettings(
            deviceId,
            configName,
            configValue,
            object : JalnelixAPICallBack<String> {
                override fun onResponse(result: String?) {

                    paresResult(mSaveLockSettingsLiveData, true, result)
                }

                override fun onFailure(e: CustomerThrowable?) {
                    LogUtil.d(TAG, "onFailure: ${e?.message}")
                    paresResult(mSaveLockSettingsLiveData, false, e)
                }

            })
    }

}
