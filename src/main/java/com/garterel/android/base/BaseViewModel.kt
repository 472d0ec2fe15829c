package com.garterel.android.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.NetResponse
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

/**
 * ViewModel base with a loading flag for the screen and a way to run a backend call.
 */
open class BaseViewModel : ViewModel() {
    /** true while the screen should show its loading view. */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Runs [request] in the caller's coroutine; a response with status true hands its data to
     * [onSuccess]. Returns the response, or null when the call failed.
     */
    suspend fun <T> repoCall(request: suspend () -> NetResponse<T>, onSuccess: (T) -> Unit = {}): NetResponse<T>? {
        return try {
            val response = request()
            if (response.status) {
                @Suppress("UNCHECKED_CAST")
                onSuccess(response.data as T)
            } else {
                Logger2.warn("request failed: ${response.error}")
            }
            response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
