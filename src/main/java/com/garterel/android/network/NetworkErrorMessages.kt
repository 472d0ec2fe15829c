/*
 * Turns an exception from a network call into a user toast, or silently drops it. The when block
 * tests the error's type in order and returns after the first match, so the order of cases decides
 * which subtypes are shown. Message text comes from string resources through HSApp.appContext, and
 * the lookup yields null when that context is null. The catch-all IOException case sits after the
 * specific cases, so every IOException subtype not listed above it ends without a message.
 */
package com.garterel.android.network

import com.garterel.android.HSApp
import com.garterel.android.R
import toast.ToastMessage
import toast.Toaster
import retrofit2.HttpException
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

public object NetworkErrorMessages {
    public fun showNetworkError(error: Exception) {
        when (error) {
            is HttpException -> {
                // The message is the resource text followed by the code and the status message,
                // for example prefix:404;Not Found. A null context makes StringBuilder append the
                // word null.
                val text: String = StringBuilder().apply {
                    append(HSApp.appContext?.getString(R.string.network_error_http_exception))
                    append(":" + error.code() + ";" + error.message())
                }.toString()
                if (!text.equals("")) {
                    val toast = ToastMessage()
                    toast.text = text
                    Toaster.show(toast)
                }
                return
            }
            is UnknownHostException -> {
                val text: String? = HSApp.appContext?.getString(R.string.network_error_unknown_host_exception)
                // String?.equals is null-safe, so a null text passes the first test and is then
                // rejected by the null check instead of throwing.
                if (!text.equals("") && text != null) {
                    val toast = ToastMessage()
                    toast.text = text
                    Toaster.show(toast)
                }
                return
            }
            is SocketTimeoutException -> {
                val text: String? = HSApp.appContext?.getString(R.string.network_error_socket_timeout_exception)
                if (!text.equals("") && text != null) {
                    val toast = ToastMessage()
                    toast.text = text
                    Toaster.show(toast)
                }
                return
            }
            is ConnectException -> {
                // ConnectException is a subtype of SocketException, so this case must stay above
                // the SocketException case to show its toast.
                val text: String? = HSApp.appContext?.getString(R.string.network_error_connect_exception)
                if (!text.equals("") && text != null) {
                    val toast = ToastMessage()
                    toast.text = text
                    Toaster.show(toast)
                }
                return
            }
            is SocketException,
            is EOFException -> {
                // Other socket failures and an early end of stream are dropped without a message.
                return
            }
            is IllegalArgumentException -> {
                val text: String? = HSApp.appContext?.getString(R.string.network_error_illegal_argument_exception)
                if (!text.equals("") && text != null) {
                    val toast = ToastMessage()
                    toast.text = text
                    Toaster.show(toast)
                }
                return
            }
            is SSLException,
            is NullPointerException -> {
                // SSL failures and NullPointerException also end silently.
                return
            }
            is ServiceErrorException -> {
                // The service error's own message is shown as it is; a null message becomes the
                // text null through toString and is still shown.
                val text: String = error.message.toString()
                if (!text.equals("")) {
                    val toast = ToastMessage()
                    toast.text = text
                    Toaster.show(toast)
                }
                return
            }
            is IOException -> {
                // Any remaining IOException, such as an InterruptedIOException that is not a
                // timeout, is dropped.
                return
            }
            else -> {
                // The fallback joins the prefix, the class and the exception's toString with no
                // separators, for example prefix then class java.lang.IllegalStateException then
                // java.lang.IllegalStateException: msg.
                val text: String = StringBuilder().apply {
                    append(HSApp.appContext?.getString(R.string.network_error_unknown_exception))
                    append(error.javaClass)
                    append(error)
                }.toString()
                if (!text.equals("")) {
                    val toast = ToastMessage()
                    toast.text = text
                    Toaster.show(toast)
                }
            }
        }
    }
}
