/*
 * Sends home-management requests through request and passes each outcome to LiveData via
 * paresResult. The home list goes to homeListMutableList, while create, update and delete all
 * write to homeMuteableStatus, so observers of it must handle outcomes from all three operations.
 */
package com.cytebex.smarthome.ui.main

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.lanbetix.mobile.model.HomeBeanList
import com.lanbetix.mobile.model.HomeBeanModel
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.base.request
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.apiHomeService
import com.cytebex.smarthome.net.paresResult

class MainHomeViewModel : BaseViewModel() {

    private val TAG = "MainHomeViewModel"

    val homeListMutableList: MutableLiveData<ResultData<HomeBeanModel>> = MutableLiveData()
    val homeMuteableStatus: MutableLiveData<ResultData<HomeBeanList>> = MutableLiveData()


    fun getAllHomeList() {
        // Both callbacks target the same LiveData and differ only in the boolean flag passed to
        // paresResult.
        request({ apiHomeService.getAllHomeList() }, {
            paresResult(homeListMutableList, true, it)
        }, {
            paresResult(homeListMutableList, false, it)
        })
    }

    fun createHome(name: String) {
        val jsonObject = JsonObject()
        // The body carries only the name field.
        jsonObject.addProperty("name", name)
        request({ apiHomeService.createHome(jsonObject) }, {
            paresResult(homeMuteableStatus, true, it)
        }, {
            paresResult(homeMuteableStatus, false, it)
        })
    }

    fun updateHome(homeId: String, homeName: String) {
        val jsonObject = JsonObject()
        // Update sends both the id and the replacement name in one body.
        jsonObject.addProperty("homeId", homeId)
        jsonObject.addProperty("homeName", homeName)
        request({ apiHomeService.updateHome(jsonObject) }, {
            paresResult(homeMuteableStatus, true, it)
        }, {
            paresResult(homeMuteableStatus, false, it)
        })
    }

    fun deleteHome(homeId: String) {
        val jsonObject = JsonObject()
        // Deletion needs only the homeId key in the body.
        jsonObject.addProperty("homeId", homeId)
        request({ apiHomeService.deleteHome(jsonObject) }, {
            paresResult(homeMuteableStatus, true, it)
        }, {
            paresResult(homeMuteableStatus, false, it)
        })
    }

}
