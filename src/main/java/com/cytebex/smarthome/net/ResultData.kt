package com.cytebex.smarthome.net

import androidx.lifecycle.MutableLiveData

/** Error of a request: the server's code and message, or the local cause. */
class AppException(val errCode: Int, val errorMsg: String, cause: Throwable?) : Exception(errorMsg, cause)

/**
 * Posts a result: flag true posts value as data; flag false posts a Throwable as the error and
 * anything else as data.
 */
@Suppress("UNCHECKED_CAST")
fun <T> paresResult(liveData: MutableLiveData<in ResultData<T>>, flag: Boolean, value: Any?) {
    val result: ResultData<T> = if (flag || value !is Throwable) {
        ResultData(flag, value as T?)
    } else {
        ResultData(false, null, value)
    }
    liveData.postValue(result)
}

@JvmName("paresResultTo")
fun <T> MutableLiveData<in ResultData<T>>.paresResult(flag: Boolean, value: Any?) =
    paresResult(this, flag, value)
