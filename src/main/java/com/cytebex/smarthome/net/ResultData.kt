package com.cytebex.smarthome.net

import androidx.lifecycle.MutableLiveData

/**
 * Outcome of one call as posted to a LiveData: the data on success; on failure the error, or any
 * value that is no Throwable as data.
 */
class ResultData<T>(
    val isSuccess: Boolean,
    val data: T? = null,
    val exception: Throwable? = null
) {
    /** The error as the module's AppException (a foreign Throwable is wrapped). */
    val appException: AppException?
        get() = exception?.let { it as? AppException ?: AppException(-1, it.message ?: it.toString(), it) }
}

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

fun <T> MutableLiveData<in ResultData<T>>.paresResult(flag: Boolean, value: Any?) =
    paresResult(this, flag, value)
