package com.garterel.android.ui.map.precon

import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetworkErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The pre-construction map's requests: the request runs on the IO dispatcher, and its answer, the
 * failure step and the final step on the main thread (the LiveData are set directly).
 */
object NetUtil {
    fun <T> execute(
        onProcess: suspend () -> NetResponse<T>,
        onSuccess: (T) -> Unit,
        finally: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = withContext(Dispatchers.IO) { onProcess() }
                if (response.status) {
                    @Suppress("UNCHECKED_CAST")
                    onSuccess(response.data as T)
                } else {
                    onFailure?.invoke()
                    NetworkErrorMessages.showNetworkError(Exception(response.error.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onFailure?.invoke()
                NetworkErrorMessages.showNetworkError(e)
            } finally {
                finally?.invoke()
            }
        }
    }
}
