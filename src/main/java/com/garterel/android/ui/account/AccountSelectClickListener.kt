/*
 * Handles three click actions chosen by the constructor's id. They are a country-code picker for
 * contact changes, the forgot-password flow on the login screen, and saving watchlist choices from
 * a selection dialog. target is cast per branch, so a listener built with the wrong id for its
 * target throws ClassCastException on click. The save branch clears the dialog's callback after
 * use, so later clicks on the same dialog report nothing.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.SelectWatchListDialog
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.core.PopupInfo

// Shared click listener; id selects which screen's handler runs on target.
class AccountSelectClickListener(val target: LifecycleOwner, val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
          0 -> {
            val activity = target as ChangeContactActivity
            val popupInfo = PopupInfo()
            popupInfo.isDismissOnTouchOutside = true
            popupInfo.atView = null
            popupInfo.touchPoint = null
            popupInfo.popupPosition = null
            popupInfo.navigationBarColor = 0
            popupInfo.hasShadowBg = true
            popupInfo.isDestroyOnDismiss = false
            popupInfo.animationDuration = -1
            // Rows show only the name of each country code entry, kept in list order.
            val countryCodes = activity.countrycodes.map { it.name }.toTypedArray()
            val selectListener = com.google.android.material.search.a_2(activity)
            // Bottom list popup with the country codes
            val popupView = BottomListPopupView(activity)
            popupView.setStringData("", countryCodes, null)
            popupView.setCheckedPosition(-1)
            popupView.setOnSelectListener(selectListener)
            popupView.popupInfo = popupInfo
            popupView.show()
          }
          1 -> {
            val loginFragment = target as LoginFragment
            AnalyticsTracker.logger.logEvent2("forgot_password_start")
            // reLogin selects the path. trreb_timeout asks signUpModel for a temporary password
            // and stays on this screen. re-validate opens ChangePasswordActivity. Any other value
            // opens ForgotPasswordActivity.
            if (loginFragment.reLogin == "trreb_timeout") {
              loginFragment.signUpModel.sendTempPassword()
            } else if (loginFragment.reLogin == "re-validate") {
              val activity = loginFragment.activity
              if (activity != null) {
                loginFragment.startActivity(
                  Intent(activity, ChangePasswordActivity::class.java))
                // The login fragment is dismissed only after the new screen starts. Neither step
                // happens if the fragment is detached from its activity.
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
            // Every adapter item must be a MultipleWatchItem. Ids are collected from items whose
            // is_watched equals 1. For items watched 1, 0, 1, the first and third ids go to
            // onSave.
            for (item in dialog.adapter.data) {
              if ((item as com.garterel.android.model.MultipleWatchItem).is_watched == 1) {
                watchIds.add(item.id)
              }
            }
            if (dialog.callback != null) {
              dialog.callback!!.onSave(dialog.idListing, dialog.mlNum, watchIds)
            }
            // The callback is cleared even when it was already null, so a repeated click cannot
            // call onSave a second time.
            dialog.callback = null
          }
        }
    }
}
