/*
 * Sends the trimmed password input to the account view model after a loading dialog is shown, with
 * taps within 250 ms dropped by AntiShake. Blank input does nothing at all, not even logging.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.view.View
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.AntiShake

class ChangePasswordClickListener(private val activity: ChangePasswordActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!TextUtils.isEmpty(activity.changePasswordBinding.input.text.toString().trim())) {
            if (AntiShake.isRateLimited(250, "changePasswordBinding.tvSave.setOnClickListener")) return
            activity.showLoadingDialog()
            activity.accountViewModel.changePassword(activity.changePasswordBinding.input.text.toString().trim())
            AnalyticsTracker.logEvent("user_profile_update", "change_password")
        }
    }

}
