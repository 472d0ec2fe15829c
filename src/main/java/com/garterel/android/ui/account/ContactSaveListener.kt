/*
 * Saves a changed contact value. After showing the loading dialog, it sends either the trimmed
 * email or the trimmed phone number with its country code to the view model, chosen by the
 * activity's isEmail flag, and then logs which kind of contact changed.
 */
package com.garterel.android.ui.account

import android.view.View
import com.garterel.android.utils.AnalyticsTracker

class ContactSaveListener(
    private val activity: ChangeContactActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showLoadingDialog()
        if (activity.isEmail) {
            val email: String = EditTextUtils.getTrimmedText(activity.binding.etEmail)
            // The activity's current contactValue is passed alongside the new value.
            activity.accountViewModel.updateEmail(
                activity.contactValue,
                email
            )
            AnalyticsTracker.logger.logEvent("user_profile_update", "change_email")
        } else {
            val phone: String = EditTextUtils.getTrimmedText(activity.binding.etPhone)
            val phoneCode = activity.binding.tvCountryCode.text.toString().trim();
            activity.accountViewModel
                .updatePhoneNumber(
                    activity.contactValue, phone, phoneCode
                )
            AnalyticsTracker.logger.logEvent("user_profile_update", "change_phone")
        }
    }
}
