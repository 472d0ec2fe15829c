package com.garterel.android.ui.market

import android.os.Bundle
import com.garterel.android.model.CallNativeSignInRequest
import com.garterel.android.ui.login.LoginFragment

/**
 * Show login dialog
 */
class ShowLoginDialogTask(
    private val fragment: MarketFragment,
    private val request: CallNativeSignInRequest
) : Runnable {
    override fun run() {
        // One dialog is kept and reused, so a second call while it is open shows no second one.
        if (fragment.loginDialog == null) fragment.loginDialog = LoginFragment()
        val loginDialog = fragment.loginDialog
        if (loginDialog == null || !loginDialog.isAdded) {
            val bundle = Bundle()
            // reLogin takes precedence over reValidate. When neither is true, the dialog gets an
            // empty reLogin argument.
            val reLogin: Any =
                if (request.reLogin == true) "trreb_timeout" else if (request.reValidate == true) "re-validate" else ""
            bundle.putString("reLogin", reLogin as String)
            val loginDialog1 = fragment.loginDialog
            loginDialog1?.arguments = bundle
            val loginDialog2 = fragment.loginDialog
            loginDialog2?.showSafely(fragment.childFragmentManager, "")
        }
    }
}
