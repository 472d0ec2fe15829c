/*
 * Logs a login_failed analytics event tagged with the login method, which is judged from whether
 * the fragment's email field is visible.
 */
package com.garterel.android.ui.login

import android.view.View
import com.garterel.android.utils.AnalyticsTracker

class LoginFailedHandler(private val fragment: LoginFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        with(fragment) {
            val logInVia = run {
                // Any exception while reading the email field's visibility is printed, and the
                // method defaults to phone.
                try {
                    if (binding.etEmail.visibility == View.VISIBLE) "email" else "phone"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "phone"
                }
            }
            if (logInVia == "phone") {
                AnalyticsTracker.logger.logEvent("login_failed", logInVia)
            } else {
                AnalyticsTracker.logger.logEvent("login_failed", logInVia)
            }
        }
    }
}
