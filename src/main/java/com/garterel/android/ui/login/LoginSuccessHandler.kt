/*
 * On a SignIn result, it records the login method and its trimmed input in MMKV, logs
 * login_success, saves the user through SessionManager, then notifies success and closes the
 * fragment.
 */
package com.garterel.android.ui.login

import android.view.View
import com.garterel.android.model.SignIn
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV

class LoginSuccessHandler(private val fragment: LoginFragment) : (SignIn) -> Unit {
    override fun invoke(it: SignIn) {
        with(fragment) {
            val logInVia = run {
                // Email-field visibility decides the method; any exception defaults to phone, as
                // in LoginFailedHandler.
                try {
                    if (binding.etEmail.visibility == View.VISIBLE) "email" else "phone"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "phone"
                }
            }
            if (logInVia == "phone") {
                // Only the key for the method used is written; the other key keeps its previous
                // value.
                MMKV.defaultMMKV().encode("sign_in_via", "phone")
                MMKV.defaultMMKV().encode("phone", binding.etPhone.text.toString().trim())
            } else {
                MMKV.defaultMMKV().encode("sign_in_via", "email")
                MMKV.defaultMMKV().encode("email", binding.etEmail.text.toString().trim())
            }
            AnalyticsTracker.logger.logEvent("login_success", logInVia)
            LoginFragment.SessionManager.saveUserInfo(it.appUser)
            notifyLoginSuccess()
            dismiss()
        }
    }
}
