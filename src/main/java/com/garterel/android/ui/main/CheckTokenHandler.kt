/*
 * Stores the received token's access_token in the default MMKV store, logs out through
 * LoginFragment, then restarts MainActivity as the root of a fresh task.
 */
package com.garterel.android.ui.main

import android.content.Intent
import com.garterel.android.model.Token
import com.garterel.android.ui.login.LoginFragment
import com.tencent.mmkv.MMKV
import logging.Logger2

class CheckTokenHandler(private val activity: MainActivity) : (Token) -> Unit {
    override fun invoke(token: Token) {
        Logger2.b("token : ***")
        MMKV.defaultMMKV().encode("access_token", token.access_token)
        LoginFragment.logout(activity)
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are added to clear the
        // existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
