/*
 * Handles a Google sign-in result: it stores the hybrid user as JSON in MMKV and on HSApp, then
 * either finishes login for a registered account or opens OneTapActivity with the email and token
 * for an unregistered one.
 */
package com.garterel.android.ui.login

import android.content.Intent
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.GoogleSignRes
import com.garterel.android.model.User
import com.garterel.android.ui.onetap.OneTapActivity
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV

class GoogleSignInHandler(private val fragment: LoginFragment) : (GoogleSignRes) -> Unit {
    override fun invoke(it: GoogleSignRes) {
        with(fragment) {
            val hybridUser = it.hybridUser
            // The hybrid user goes through Gson JSON so the same string is persisted, kept on
            // HSApp, and parsed into a User.
            val json = Gson().toJson(hybridUser)
            MMKV.defaultMMKV().encode("user_json", json ?: "")
            HSApp.hybridUser = json
            val appUser = Gson().fromJson<User>(json, User::class.java)
            HSApp.user = appUser
            // If parsing gives null, an empty User is stored on the result instead.
            it.appUser = appUser ?: User()
            if (it.registered) {
                if (it.appUser != null) {
                    AnalyticsTracker.logger.logEvent("login_success", "onetap")
                    LoginFragment.SessionManager.saveUserInfo(it.appUser!!)
                    notifyLoginSuccess()
                    dismiss()
                }
            } else {
                val intent = Intent(activity, OneTapActivity::class.java).apply {
                    putExtra("email", it.appUser?.email ?: "")
                    putExtra("id_token", googleAccount)
                }
                startActivity(intent)
            }
        }
    }
}
