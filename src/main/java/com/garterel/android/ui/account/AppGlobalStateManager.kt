package com.garterel.android.ui.account

import android.app.Activity
import android.content.Intent
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity

/** App-wide state changes that follow an account action. */
object AppGlobalStateManager {
    /**
     * Signs the app out locally and restarts it on a fresh MainActivity, the only activity of a new
     * task, so no account screen stays behind.
     */
    fun logout(activity: Activity) {
        LoginFragment.logout(activity)
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
