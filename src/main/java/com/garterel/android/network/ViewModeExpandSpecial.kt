/*
 * Provides two coroutine helpers that run a suspending request and route its outcome to callbacks.
 * The first unwraps a NetResponse, reports failures through EventBus and an error display on the
 * main thread, and always runs the finally callback. The second passes the raw result or the
 * exception to callbacks on the IO dispatcher.
 */
package com.garterel.android.network

import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.NetResponse
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import com.garterel.android.ui.listing.ListingModel

/**
 * When status is false, any non-null data still goes to onSuccess before onFailure runs. Codes 900
 * and 910 post a ReLogin event carrying that code. Any exception is caught, including one thrown
 * by onSuccess, and shown through NetworkErrorMessages on Main. The finally callback runs on every
 * path.
 */
fun CoroutineScope.launchSpecial(
    onProcess: suspend () -> NetResponse<Any>,
    onSuccess: (Any?) -> Unit,
    onFailure: (suspend () -> Unit)? = null,
    `finally`: (suspend () -> Unit)? = null
) = launch {
    try {
        try {
            val response = onProcess()
            if (response.status){
                onSuccess.invoke(response.data)
            } else {
                response.data?.let {
                    onSuccess.invoke(it)
                }
                onFailure?.invoke()
                if (response.error.code == 900){
                    EventBus.getDefault().post(MessageEvent(MessageType.ReLogin).put(900))
                }
                if (response.error.code == 910){
                    EventBus.getDefault().post(MessageEvent(MessageType.ReLogin).put(910))
                }
                // Throwing here sends the failure into the catch below, so the service error
                // message is shown the same way as a network error.
                throw ServiceErrorException(response.error.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                NetworkErrorMessages.showNetworkError(e)
            }
        }
    } finally {
        `finally`?.invoke()
    }
}

/**
 * Both callbacks run on the IO dispatcher, so UI updates need a switch to Main. An exception
 * thrown by onSuccess also reaches onFailed. When onFailed is null, errors are dropped silently.
 */
fun <T> ListingModel.launchSpecial(
    onProcess: suspend () -> T,
    onSuccess: (T) -> Unit,
    onFailed: ((Exception) -> Unit)?
) {
    viewModelScope.launch(context = Dispatchers.IO) {
        try {
            onSuccess(onProcess())
        } catch (e: Exception) {
            onFailed?.invoke(e)
        }
    }
}
