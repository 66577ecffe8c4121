/*
 * Runs three member requests through the SDK's api object: listing a device's local users,
 * deleting one by user code, and counting a lock's faces. Each method starts an asynchronous call
 * and returns at once. Its callback passes paresResult either the result with a true flag or the
 * failure with a false flag, aimed at that request's own LiveData. Views observe those fields, not
 * return values. Failures are also logged under TAG.
 */
package com.cytebex.smarthome.ui.usermanager.forcefingerprint

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.FaceCountData
import com.jalnelix.sdk.model.LocalUserInfo
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult

class ContactViewModel : BaseViewModel(){


    private val TAG = "ContactViewModel"
    /**
     * Each LiveData below is written by exactly one request method, so observers of one are not
     * triggered by the others.
     */
    val localUserInfoListLiveData: MutableLiveData<ResultData<List<LocalUserInfo>>> = MutableLiveData()
    val deleteLocalUserLiveData: MutableLiveData<ResultData<String>> = MutableLiveData()
    val faceCountLiveData: MutableLiveData<ResultData<FaceCountData>> = MutableLiveData()

    // 获取成员信息列表
    /**
     * 获取成员信息列表
     *
     * @param deviceId            设备id
     */
    fun getLocalUserInfoList(deviceId: Long? = 0) {
        val api = JalnelixSDKBusiness.getInstance().api
        // deviceId defaults to 0 when omitted, but an explicit null reaches this !! and throws
        // NullPointerException before any request is sent.
        api.getLocalUserInfoList(
            deviceId!!,
            object : JalnelixAPICallBack<List<LocalUserInfo>?> {
                override fun onResponse(result: List<LocalUserInfo>?) {
                    // The list may be null here; it is forwarded as-is with the success flag.
                    paresResult(localUserInfoListLiveData, true, result)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    Log.d(TAG, "onFailure: " + throwable?.message)
                    paresResult(localUserInfoListLiveData, false, throwable)
                }
            })
    }

    // 删除成员信息
    /**
     * 删除成员信息
     *
     * @param deviceId         设备id
     * @param userCode         成员编号
     */
    fun deleteLocalUser(deviceId: Long, userCode: String) {
        // Nothing local changes on delete; callers learn the outcome only through
        // deleteLocalUserLiveData.
        JalnelixSDKBusiness.getInstance().api.deleteLocalUser(
            deviceId,
            userCode,
            object : JalnelixAPICallBack<String?> {
                override fun onResponse(result: String?) {
                    paresResult(deleteLocalUserLiveData, true, result)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    Log.d(TAG, "onFailure: " + throwable?.message)
                    paresResult(deleteLocalUserLiveData, false, throwable)
                }
            })
    }

    // 获取用户录入锁的人脸数量
    /**
     * 获取锁人脸个数
     *
     * @param deviceId         设备id
     * @param deviceCode
     */
    fun getFaceCount(deviceId: Long, deviceCode: String) {
        JalnelixSDKBusiness.getInstance().api.getLockFaceCount(
            deviceId,
            deviceCode,
            object : JalnelixAPICallBack<FaceCountData?> {
                override fun onResponse(result: FaceCountData?) {
                    paresResult(faceCountLiveData, true, result)
                }

                override fun onFailure(throwable: CustomerThrowable?) {
                    Log.d(TAG, "onFailure: " + throwable?.message)
                    paresResult(faceCountLiveData, false, throwable)
                }
            })
    }
}
