/*
 * A click listener whose kind picks both the branch and the cast type of target. The branches open
 * feedback from home, submit the login form in email or phone mode, close the recommended-start or
 * watched-list screens, or cancel a watch-list dialog.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.garterel.android.ui.account.EditTextUtils
import com.garterel.android.ui.account.FeedbackActivity
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.recommended.RecommendedStartActivity
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.SelectWatchListDialog

class HomeClickListener(val target: LifecycleOwner, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val h = target as HomeFragment
                h.startActivity(Intent(h.activity, FeedbackActivity::class.java))
            }
            1 -> {
                val l = target as LoginFragment
                // The loading dialog is shown only while the fragment is attached and the dialog
                // exists. The sign-in below runs either way.
                if (l.activity != null && l.loadingDialog2 != null) {
                    l.loadingDialog2!!.show()
                }
                // The visible email field marks email mode, and phone mode hides it.
                if (l.binding.etEmail.visibility == View.VISIBLE) {
                    AnalyticsTracker.logger.logEvent2("login_submit", "email")
                    val email: String = EditTextUtils.getTrimmedText(l.binding.etEmail)
                    val password: String = EditTextUtils.getTrimmedText(l.binding.etPassword)
                    // Email mode sends empty phone and area code. Phone mode sends an empty email,
                    // so signIn gets only one set of credentials.
                    l.signUpModel.signIn(email, password, "", "", l.reLogin)
                } else {
                    AnalyticsTracker.logger.logEvent2("login_submit", "phone")
                    val phoneNumber: String = EditTextUtils.getTrimmedText(l.binding.etPhone)
                    val password: String = EditTextUtils.getTrimmedText(l.binding.etPassword)
                    // The area code comes from the country code text view, trimmed like the other
                    // inputs.
                    val areaCode: String = l.binding.tvCountryCode.text.toString().trim()
                    l.signUpModel.signIn("", password, phoneNumber, areaCode, l.reLogin)
                }
            }
            2 -> {
                val h = target as RecommendedStartActivity
                h.finish()
            }
            3 -> {
                val h = target as WatchedListingActivity
                h.finish()
            }
            else -> {
                val h = target as SelectWatchListDialog
                // The callback is optional. The dialog is dismissed whether or not it was
                // notified.
                if (h.callback != null) {
                    h.callback!!.onCancel()
                }
                h.dismiss()
            }
        }
    }
}
