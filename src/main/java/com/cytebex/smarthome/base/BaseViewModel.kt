package com.cytebex.smarthome.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cytebex.smarthome.bean.RefreshAccessTokenBean
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.apiService
import com.cytebex.smarthome.net.paresResult

/**
 * Base of the module's view models. BaseActivity and BaseFragment observe
 * refreshAccessTokenMutableLiveData and call refreshAccessToken on resume when the stored token
 * is no longer valid.
 */
open class BaseViewModel : ViewModel() {

    val refreshAccessTokenMutableLiveData = MutableLiveData<ResultData<RefreshAccessTokenBean>>()

    /**
     * Exchanges the refresh token for a new access token; the body is {"refreshToken": ...}, as
     * the app's splash screen sends it.
     */
    fun refreshAccessToken(refreshToken: String?) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("refreshToken", refreshToken)
        request({ apiService.refreshAccessToken(jsonObject) },
            { paresResult(refreshAccessTokenMutableLiveData, true, it) },
            { paresResult(refreshAccessTokenMutableLiveData, false, it) })
    }
}
