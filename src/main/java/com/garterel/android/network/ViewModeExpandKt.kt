/*
 * Runs a network request in a ViewModel's coroutine scope and sends its result down one of several
 * paths. A successful response hands its data to onSuccess. A failed response first runs
 * onFailure, then is handled by error code: 950 and 951 show a reCAPTCHA toast and write a log
 * line, 900 and 910 post a ReLogin event, and 940 refreshes the stored secret. Every code other
 * than 950 and 951 then throws, and the outer catch shows a network error on the main thread. The
 * optional finally callback runs after every path, including exceptions thrown by onSuccess.
 */
package com.garterel.android.network

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.NetResponse
import com.garterel.android.model.RefreshSecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import toast.ToastMessage
import toast.Toaster

/**
 * One lock for the whole process, so at most one token refresh runs at a time across all
 * concurrent requests; other threads that hit 940 wait on it.
 */
private val tokenRefreshLock = Any()

fun <T> ViewModel.launchRequest(
    onProcess: suspend () -> NetResponse<T>,
    onSuccess: (T) -> Unit,
    finally: (suspend () -> Unit)? = null,
    onFailure: (suspend () -> Unit)? = null
) {
    // On the IO dispatcher onProcess, onSuccess and both optional callbacks run off the main
    // thread, so callers must switch dispatchers before touching views; the job is cancelled when
    // the ViewModel is cleared.
    viewModelScope.launch(Dispatchers.IO) {
        try {
            // Main task
            val response = onProcess()
            // The data is cast to T without a check, so a mismatched payload only fails where
            // onSuccess uses it, and that exception lands in the outer catch.
            if (response.status) {
                onSuccess(response.data as T)
            } else {
                // Runs for every failed response whatever its code, before any toast, event or
                // refresh below.
                onFailure?.invoke()
                // 接口正常返回，但是没有正确返回想要的数据 error
                val error = response.error
                
                // 处理 reCAPTCHA 错误
                if (error.code == 950) {
                    // reCAPTCHA UPDATE_REQUIRED error - prompt user to update
                    withContext(Dispatchers.Main) {
                        // With no app context, or an empty string resource, nothing is shown, but
                        // the error is still logged below.
                        HSApp.appContext?.getString(R.string.recaptcha_update)?.let {
                            if (it != "") {
                                val toastMsg = ToastMessage()
                                toastMsg.text = it
                                Toaster.show(toastMsg)
                            }
                        }
                    }
                    // Log the error
                    logRecaptchaError(emptyMap(), "UPDATE_REQUIRED", error.message)
                } else if (error.code == 951) {
                    // reCAPTCHA validation failed
                    try {
                        val gson = Gson()
                        // The response is turned back into JSON so that the reCAPTCHA fields are
                        // read by their JSON names. Missing keys read as false and 0.0.
                        val responseJson = gson.toJson(response)
                        val parsedJson = gson.fromJson(responseJson, JsonObject::class.java)
                        val blockedSilently = parsedJson.get("blocked_silently")?.asBoolean ?: false
                        val score = parsedJson.get("recaptcha_score")?.asDouble ?: 0.0
                        
                        // A silently blocked request shows no toast, but it is still logged with
                        // its score.
                        if (!blockedSilently) {
                            // Show retry message
                            withContext(Dispatchers.Main) {
                                HSApp.appContext?.getString(R.string.recaptcha_retry)?.let {
                                    if (it != "") {
                                        val toastMsg = ToastMessage()
                                        toastMsg.text = it
                                        Toaster.show(toastMsg)
                                    }
                                }
                            }
                        }
                        // Log the error
                        logRecaptchaError(mapOf("score" to score, "blocked_silently" to blockedSilently), "VALIDATION_FAILED", error.message)
                    } catch (e: Exception) {
                        // Details could not be read: show retry message and log without them
                        withContext(Dispatchers.Main) {
                            HSApp.appContext?.getString(R.string.recaptcha_retry)?.let {
                                if (it != "") {
                                    val toastMsg = ToastMessage()
                                    toastMsg.text = it
                                    Toaster.show(toastMsg)
                                }
                            }
                        }
                        logRecaptchaError(emptyMap(), "VALIDATION_FAILED", error.message)
                    }
                } else {
                    // Handle other error codes
                    when (error.code) {
                        // The code travels with the event, so subscribers can tell 900 from 910;
                        // control then falls through to the throw below.
                        900 -> EventBus.getDefault().post(MessageEvent(MessageType.ReLogin).put(900))
                        910 -> EventBus.getDefault().post(MessageEvent(MessageType.ReLogin).put(910))
                        940 -> {
                            // runBlocking holds this IO thread until the refresh finishes, so the
                            // new secret is persisted before the lock is released. The original
                            // request is not retried, and a failed refresh or a
                            // non-RefreshSecretKey payload throws to the outer catch.
                            synchronized(tokenRefreshLock) {
                                runBlocking {
                                    // refresh access token
                                    val accessKeyRes =
                                        NetClient.apiService.refreshAccessToken()
                                    val data = accessKeyRes.data as RefreshSecretKey
                                    // Persist or update the secret
                                    HSApp.persistSecret(data.secret)
                                }
                            }
                        }
                    }
                    
                    // Reached for 900, 910, 940 and any unlisted code, so each of them also ends
                    // in the network error message.
                    throw ServiceErrorException(error.message)
                }
            }
        } catch (e: Exception) {
            // 接口网络流异常
            e.printStackTrace()
            // The error display is a UI action, so it is moved to the main thread.
            withContext(Dispatchers.Main) {
                NetworkErrorMessages.showNetworkError(e)
            }
        } finally {
            // 这里是请求结束到 finally 中处理
            finally?.invoke()
        }
    }
}

/**
 * Logs reCAPTCHA specific errors
 * 
 * @param score Extra information such as the reCAPTCHA score (may be empty)
 * @param errorType Type of error (VALIDATION_FAILED, UPDATE_REQUIRED)
 * @param action Error message
 */
fun logRecaptchaError(score: Map<String, Any>, errorType: String, action: String) {
    // Log error details
    val logMessage = StringBuilder()
    // For example, type VALIDATION_FAILED, message "x" and info score 0.3, blocked_silently false
    // give "[reCAPTCHA Error] Type: VALIDATION_FAILED, Message: x, Info: {score=0.3,
    // blocked_silently=false}".
    logMessage.append("[reCAPTCHA Error] Type: $errorType, Message: $action")
    // The 950 path and the 951 parse-failure path pass an empty map, so their lines have no Info
    // part.
    if (score.isNotEmpty()) {
        logMessage.append(", Info: $score")
    }
    Log.e("ReCaptcha", logMessage.toString())
}
