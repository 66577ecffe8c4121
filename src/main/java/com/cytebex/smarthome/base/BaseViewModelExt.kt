package com.cytebex.smarthome.base

import androidx.lifecycle.viewModelScope
import com.lanbetix.mobile.model.IHttpResponse
import com.cytebex.smarthome.net.AppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one suspend Retrofit call in viewModelScope. A successful envelope hands its data to
 * success (also reachable as resultBlock); a failed envelope or a thrown error reaches error as an
 * AppException carrying the server's code and message.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> IHttpResponse<T>,
    success: (T) -> Unit = {},
    error: (AppException) -> Unit = {},
    resultBlock: ((T) -> Unit)? = null
) = viewModelScope.launch {
    try {
        val response = withContext(Dispatchers.IO) { block() }
        if (response.isSuccessful) {
            (resultBlock ?: success)(response.data)
        } else {
            error(AppException(response.code, response.message ?: "", null))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error(AppException(-1, e.message ?: e.toString(), e))
    }
}
