/*
 * Dispatches a click to one of five screen actions chosen by the constructor's id, casting target
 * to the type that action expects. The branches send a contact-change code, or open a country-code
 * bottom list over the login screen. Others post work to a map view, close a list screen, or open
 * notification settings. No state is kept between clicks.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.ui.login.LoginCallbacks
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.recommended.RecommendedCommunityListActivity
import com.garterel.android.ui.watched.WatchedTabsFragment
import com.garterel.android.utils.AnalyticsTracker
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.core.PopupInfo

// Shared click listener; id selects which screen's handler runs on target.
class AccountMiscClickListener(val target: Any, val id: Int) : View.OnClickListener {
    /**
     * v is ignored; id decides the cast of target: 0 ChangeContactActivity, 1 LoginFragment, 2
     * PreconMapActivity, 3 RecommendedCommunityListActivity, any other value WatchedTabsFragment.
     */
    override fun onClick(v: View?) {
        when (id) {
          0 -> {
            val activity = (target as ChangeContactActivity)
            // isEmail picks which kind of contact is being changed. Both paths send a code through
            // accountViewModel and then update the sent-to label.
            if (activity.isEmail) {
              val txtEmail = EditTextUtils.getTrimmedText(activity.binding.etEmail)
              activity.accountViewModel.changeContactSendCode(txtEmail)
              // The label is written as soon as the request call returns, without waiting for any
              // result from it.
              activity.binding.tvSendTo.text = "Sent to $txtEmail"
            } else {
              val phone = EditTextUtils.getTrimmedText(activity.binding.etPhone)
              val countryCode = activity.binding.tvCountryCode.text.toString().trim()
              activity.accountViewModel.changeContactSendCode(phoneNumber = phone, countryCode = countryCode)
              // Country code and number are joined with no separator. For example, 1 and
              // 5551234567 give "Sent to 15551234567".
              activity.binding.tvSendTo.text = "Sent to $countryCode$phone"
            }
          }
          1 -> {
            val fragment = target as LoginFragment
            val activity = fragment.activity
            // Options are set field by field: outside taps dismiss the popup, and a shadow
            // background is drawn behind it.
            val popupInfo = PopupInfo()
            popupInfo.isDismissOnTouchOutside = true
            popupInfo.atView = null
            popupInfo.touchPoint = null
            popupInfo.popupPosition = null
            popupInfo.navigationBarColor = 0
            popupInfo.hasShadowBg = true
            popupInfo.isDestroyOnDismiss = false
            popupInfo.animationDuration = -1
            // Rows are the fragment's countryNames in their stored order. The picked row is
            // handled by a LoginCallbacks built on this fragment.
            val countryCodes = fragment.countryNames.toTypedArray()
            val selectListener = LoginCallbacks(fragment)
            // Bottom list popup with the country codes
            val popupView = BottomListPopupView(activity)
            popupView.setStringData("", countryCodes, null)
            popupView.setCheckedPosition(-1)
            popupView.setOnSelectListener(selectListener)
            popupView.popupInfo = popupInfo
            popupView.show()
          }
          2 -> {
            val activity = target as PreconMapActivity
            // Posting to skipperView runs the work later, on that view's message queue, rather
            // than inside this click.
            activity.binding.skipperView.post(androidx.activity.l_2(activity, 2))
          }
          3 -> {
            (target as RecommendedCommunityListActivity).finish()
          }
          else -> {
            val fragment = target as WatchedTabsFragment
            AnalyticsTracker.logger.logEvent2("notification_setting_click")
            // Started from the fragment itself, with the fragment's activity as the Intent
            // context.
            fragment.startActivity(Intent(fragment.activity, NotificationActivity::class.java))
          }
        }
    }
}
