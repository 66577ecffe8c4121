/*
 * Loads a page of lock event records for a device and date and publishes the outcome through
 * lockEventInfoLiveData for observers. getLockRecordList builds a JSON body and hands request the
 * service call with success and error handlers, each passing its result to paresResult with true
 * or false.
 */
package com.cytebex.smarthome.ui.electroniclock.record

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.lanbetix.mobile.model.LockEventRecords
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.base.request
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.apiHomeService
import com.cytebex.smarthome.net.paresResult

class RecordEventViewModel : BaseViewModel() {
    var isLoad = false
    private val TAG = "UserAddViewModel"

    val lockEventInfoLiveData = MutableLiveData<ResultData<LockEventRecords>>()
    var page = 1
    val limit = 10
    fun getLockRecordList(page: Int, deviceId: Long, eventType: String, simpleTime: String) {
        // 创建 JsonObject 并添加数据
        val itemConfigParamsMap = JsonObject().apply {
            addProperty("page", page)
            addProperty("deviceId", deviceId)
            addProperty("limit", 15)
            addProperty("simpleDate", simpleTime)
        }
        request({
            apiHomeService.getLockEventRecords(itemConfigParamsMap)
        }, { res ->
            paresResult(lockEventInfoLiveData, true, res)
        }, { err ->
            paresResult(lockEventInfoLiveData, false, err)
        }
        )
    }

}
