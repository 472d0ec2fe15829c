/*
 * Routes a click to one of four handlers chosen by actionCode, casting target to the screen or
 * dialog that handler works on. Code 0 starts a send-code request for a new phone or email, code 1
 * closes the forgot-password screen, code 2 clears the contact dialog's email field, and any other
 * value logs an analytics event and closes the watched-area screen. A target whose type does not
 * match its code throws ClassCastException when clicked.
 */
package com.garterel.android.ui.account

import android.view.View
import com.garterel.android.ui.forgot.ForgotPasswordVerifyCodeActivity
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.ui.account.EditTextUtils.getTrimmedText

/**
 * Click listener that runs one of several handlers on [target],
 * chosen by [actionCode].
 */
class ActionClickListener4(val target: Any, val actionCode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> run {
                val activity = target as ChangeAccountActivity
                activity.showLoadingDialog()
                // The phone branch passes the number and the country code by name, while the email
                // branch passes only the trimmed email.
                if (activity.isPhoneInputVisible) {
                    val phone = getTrimmedText(activity.binding.etPhone)
                    val areaCode = activity.binding.tvCountryCode.text
                        .toString().trim()
                    activity.accountViewModel.changeContactSendCode(phoneNumber = phone, countryCode = areaCode)
                    // Area code and number are joined with no separator, so "+1" and "5551234"
                    // show as "Sent to +15551234".
                    activity.binding.tvSendTo.text = "Sent to $areaCode$phone"
                    activity.binding.tvVerifySendTip.text = "We sent you a code to verify your phone"
                } else {
                    val email = getTrimmedText(activity.binding.etEmail)
                    activity.accountViewModel.changeContactSendCode(email)
                    activity.binding.tvSendTo.text = "Sent to $email"
                    activity.binding.tvVerifySendTip.text = "We sent you a code to verify your email"
                }
            }
            1 -> run {
                val activity = target as ForgotPasswordVerifyCodeActivity
                activity.finish()
            }
            2 -> run {
                val dialog = target as ContactUsWithAgentDialog
                dialog.binding.etContactEmail.setText("")
            }
            else -> run {
                val activity = target as WatchedAreaActivity
                AnalyticsTracker.logEvent("drawing_cancel")
                activity.finish()
            }
        }
    }

}
