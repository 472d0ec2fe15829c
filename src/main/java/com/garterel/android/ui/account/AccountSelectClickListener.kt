package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.SelectWatchListDialog
import com.lxj.xpopup.impl.BottomListPopupView

// Shared click listener; id selects which screen's handler runs on target.
class AccountSelectClickListener(val target: LifecycleOwner, val id: Int) : View.OnClickListener {
    /**
     * v is ignored; id decides the cast of target: 0 ChangeContactActivity, 1 LoginFragment, any
     * other value SelectWatchListDialog.
     */
    override fun onClick(v: View?) {
        when (id) {
          0 -> {
            val activity = target as ChangeContactActivity
            val popupInfo = m7.d_2()
            popupInfo.a = true
            popupInfo.b = null
            popupInfo.c = null
            popupInfo.f = null
            popupInfo.g = 0
            popupInfo.j = true
            popupInfo.k = false
            popupInfo.l = -1
            // The popup lists the activity's country codes. The listener built from the activity
            // receives the chosen entry.
            val countryCodes = activity.countryCodes.toTypedArray()
            val selectListener = com.google.android.material.search.a_2(activity)
            // Bottom list popup with the country codes
            val popupView = BottomListPopupView(activity)
            popupView.B = -1
            popupView.u()
            popupView.y = ""
            popupView.z = countryCodes
            popupView.B = -1
            popupView.A = selectListener
            popupView.a = popupInfo
            popupView.t()
          }
          1 -> {
            val loginFragment = target as LoginFragment
            AnalyticsTracker.logger.logEvent2("forgot_password_start")
            // "trreb_timeout" sends a temporary password and stays here, and "re-validate" opens
            // ChangePasswordActivity. Any other value, including null, opens
            // ForgotPasswordActivity. The dialog is dismissed only after a screen starts.
            if (loginFragment.reLogin == "trreb_timeout") {
              loginFragment.signUpModel.sendTempPassword()
            } else if (loginFragment.reLogin == "re-validate") {
              val activity = loginFragment.activity
              if (activity != null) {
                loginFragment.startActivity(
                  Intent(activity, ChangePasswordActivity::class.java))
                loginFragment.dismiss()
              }
            } else {
              val activity = loginFragment.activity
              if (activity != null) {
                loginFragment.startActivity(
                  Intent(activity, ForgotPasswordActivity::class.java))
                loginFragment.dismiss()
              }
            }
          }
          else -> {
            val dialog = target as SelectWatchListDialog
            val watchIds = ArrayList<String>()
            // Only items whose is_watched() is exactly 1 are collected. An empty list is still
            // passed to onSave.
            for (item in dialog.adapter.a) {
              if (item.is_watched() == 1) {
                watchIds.add(item.id)
              }
            }
            if (dialog.callback != null) {
              dialog.callback!!.onSave(dialog.idListing, dialog.mlNum, watchIds)
            }
            // Cleared after one save, so a later click reports nothing.
            dialog.callback = null
          }
        }
    }
}
