/*
 * Fetches homes, devices, rooms, locks and sharing data, and publishes each outcome into its own
 * LiveData field for the UI to observe. Room, lock and ykq lists come from the JalnelixSDKBusiness
 * singleton API through JalnelixAPICallBack objects. Home, device and share calls go through
 * apiHomeService via the base class request helper. Both paths end in paresResult, which receives
 * the target LiveData, a success flag, and either the payload or the error.
 */
package com.cytebex.smarthome.ui.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.Room
import com.jalnelix.sdk.model.SmartLockInfo
import com.jalnelix.sdk.model.SmartLockListInfo
import com.google.gson.JsonObject
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.lanbetix.mobile.model.DeviceBeanModel
import com.lanbetix.mobile.model.HomeBeanList
import com.lanbetix.mobile.model.HomeBeanModel
import com.lanbetix.mobile.model.ShareBean
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.base.request
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.apiHomeService
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil

class MainViewModel : BaseViewModel() {

    private val TAG = "MainViewModel"

    val lockAndYkqListMutableList = MutableLiveData<ResultData<List<SmartLockInfo>>>()
    val lockListMutableList = MutableLiveData<ResultData<List<SmartLockInfo>>>()
    val doorRoomListMutableList = MutableLiveData<ResultData<List<Room>>>()
    val ykqDeviceListMutableList = MutableLiveData<ResultData<List<SmartLockInfo>>>()


    val homeListMutableList = MutableLiveData<ResultData<HomeBeanModel>>()
    val devicesMutableList = MutableLiveData<ResultData<DeviceBeanModel>>()
    val scanMutableList = MutableLiveData<ResultData<ShareBean>>()
    val scanResultMutableList = MutableLiveData<ResultData<Unit>>()
    val applyCheckMutableList = MutableLiveData<ResultData<Unit>>()
    val homeMuteableStatus = MutableLiveData<ResultData<HomeBeanList>>()

    /**
     * Success and failure both target doorRoomListMutableList, and the flag passed to paresResult
     * tells a room list apart from a CustomerThrowable; a null list on success is passed on as is.
     */
    fun getRoomList() {
        JalnelixSDKBusiness.getInstance().api.getRoomList(object : JalnelixAPICallBack<List<Room>> {
            override fun onResponse(result: List<Room>?) {
                paresResult(doorRoomListMutableList, true, result)
            }

            override fun onFailure(throwable: CustomerThrowable?) {
                paresResult(doorRoomListMutableList, false, throwable)
            }
        })
    }

    fun getLockList() {
        JalnelixSDKBusiness.getInstance().api.getLockList(object : JalnelixAPICallBack<List<SmartLockInfo>> {
            override fun onResponse(result: List<SmartLockInfo>?) {
                paresResult(lockListMutableList, true, result)
            }

            override fun onFailure(throwable: CustomerThrowable?) {
                paresResult(lockListMutableList, false, throwable)
            }
        })
    }

    fun getAllHomeList() {
        // request takes three lambdas: the service call, a handler for its result and an error
        // handler, and both handlers feed homeListMutableList.
        request({ apiHomeService.getAllHomeList() }
            , { paresResult(homeListMutableList, true, it) }
            , { paresResult(homeListMutableList, false, it) })
    }

    fun getDeviceList(
        homeId: String
    ) {
        // The request body is a Gson JsonObject with a single homeId property, so homeId "h1"
        // gives {"homeId":"h1"}.
        val jsonObject = JsonObject()
        jsonObject.addProperty("homeId", homeId)
        request({ apiHomeService.devicelist(jsonObject) }
            , { paresResult(devicesMutableList, true, it) }
            , { paresResult(devicesMutableList, false, it) })
    }

    fun createHome(name: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", name)
        // Although this creates a home, the outcome lands in homeMuteableStatus, which is typed as
        // HomeBeanList, not in homeListMutableList.
        request({ apiHomeService.createHome(jsonObject) }
            , { paresResult(homeMuteableStatus, true, it) }
            , { paresResult(homeMuteableStatus, false, it) })
    }

    fun getYkqDevices() {
        JalnelixSDKBusiness.getInstance().api.getYkqDeviceList(object :
            JalnelixAPICallBack<SmartLockListInfo> {

            override fun onResponse(result: SmartLockListInfo?) {
                // The SDK returns a wrapper object and only its records list is published; a null
                // response yields null records with a true flag rather than an error.
                paresResult(ykqDeviceListMutableList, true, result?.records)
            }

            override fun onFailure(throwable: CustomerThrowable?) {
                paresResult(ykqDeviceListMutableList, false, throwable)
            }
        })
    }

    fun shareGet(shareCode: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("shareCode", shareCode)
        // This only looks up what a share code refers to and posts a ShareBean to scanMutableList;
        // applyCreate below submits an application with the same code.
        request({ apiHomeService.sharedGet(jsonObject) }
            , { paresResult(scanMutableList, true, it) }
            , { paresResult(scanMutableList, false, it) })
    }

    fun applyCreate(shareCode: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("shareCode", shareCode)
        // Named arguments let each handler log beside its paresResult call; on failure the error's
        // errorMsg is logged after the LiveData update.
        request(block = { apiHomeService.applyCreate(jsonObject) },
            resultBlock = {
                LogUtil.d("sharedebug", "========》createShared 成功: $it")
                paresResult(scanResultMutableList, true, it)
            },
            error = {
                paresResult(scanResultMutableList, false, it)
                LogUtil.d("sharedebug", "=====>v Fail: ${it.errorMsg}")
            })
    }

    fun applyCheck(operationType: Int, applicationId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("applicationId", applicationId)
        // The body key is operateType while the parameter is operationType, and the integer is
        // sent unchanged alongside applicationId.
        jsonObject.addProperty("operateType", operationType)
        request(block = { apiHomeService.applyCheck(jsonObject) },
            resultBlock = {
                LogUtil.d("sharedebug", "========》createShared 成功: $it")
                paresResult(applyCheckMutableList, true, it)
            },
            error = {
                paresResult(applyCheckMutableList, false, it)
                LogUtil.d("sharedebug", "=====>v Fail: ${it.errorMsg}")
            })
    }

    fun registerLockPhoneStatus(context: Context) {
    }
}
