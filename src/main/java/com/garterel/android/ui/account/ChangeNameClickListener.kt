/*
 * When the trimmed name is not blank, saves it through the account view model after showing a
 * loading dialog, and AntiShake drops repeat taps within 250 ms.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.AntiShake

class ChangeNameClickListener(private val activity: ChangeNameActivity) : View.OnClickListener{

    override fun onClick(view: View?) {
        if (!TextUtils.isEmpty((activity.changeNameBinding.watchItem as EditText).text.toString().trim())) {
            if (AntiShake.isRateLimited(250, "changeNameBinding.tvSave.setOnClickListener")) return
            activity.showLoadingDialog()

            activity.accountViewModel.updateProfile((activity.changeNameBinding.watchItem as EditText).text.toString().trim())
        }
        // This also runs for a blank name, but not when the rate limit has returned early.
        AnalyticsTracker.logEvent("user_profile_update", "change_name")
    }

}
