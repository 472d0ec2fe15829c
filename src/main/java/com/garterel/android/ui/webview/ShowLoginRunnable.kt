/*
 * Shows the login dialog when the web page asks for it, and tells the dialog whether the reason is
 * a timed-out session or a re-validation.
 */
package com.garterel.android.ui.webview

import android.os.Bundle
import com.garterel.android.model.CallNativeSignInRequest
import com.garterel.android.ui.login.LoginFragment

class ShowLoginRunnable(
    private val webViewActivity: WebViewActivity,
    val request: CallNativeSignInRequest,
) : Runnable {

    override fun run() {
        if (webViewActivity.getActivity() == null) {
            return
        }
        // One dialog is kept and reused, so a second call while it is open shows no second one.
        if (webViewActivity.loginDialog == null) webViewActivity.loginDialog = LoginFragment()
        webViewActivity.loginDialog?.let {
            if (it.isAdded) {
                return
            }
        }
        val bundle = Bundle()
        webViewActivity.loginDialog?.arguments = bundle.apply {
            putString(
                "reLogin",
                when {
                    request.reLogin == true -> "trreb_timeout"
                    request.reValidate == true -> "re-validate"
                    else -> ""
                },
            )
        }
        webViewActivity.loginDialog?.show(webViewActivity.supportFragmentManager, "")
    }
}
