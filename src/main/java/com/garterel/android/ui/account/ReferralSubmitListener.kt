/*
 * Submits a referral code only when the trimmed field is non-empty and AntiShake does not report
 * this key as rate-limited. It then shows the loading dialog and sends the trimmed code.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.view.View
import com.garterel.android.utils.AntiShake

class ReferralSubmitListener(
    private val activity: ReferralCodeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!TextUtils.isEmpty(activity.binding.etReferralCode.text.toString().trim())) {
            if (!AntiShake.isRateLimited(250, "binding.tvSave.setOnClickListener")) {
                activity.showLoadingDialog()
                activity.accountViewModel.updateReferralCode(
                    activity.binding.etReferralCode.text.toString().trim()
                )
            }
        }
    }
}
