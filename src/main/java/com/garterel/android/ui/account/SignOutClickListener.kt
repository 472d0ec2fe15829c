/*
 * Shows the profile screen's loading dialog and asks its account view model to sign out, unless
 * the click is rate-limited.
 */
package com.garterel.android.ui.account

import android.view.View
import com.garterel.android.utils.AntiShake

class SignOutClickListener(
    val activity: MyProfileActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A click that AntiShake rate-limits under this key returns before the dialog and the
        // sign-out request.
        if (AntiShake.isRateLimited(1000, "tvSignOut.setOnClickListener")) return
        activity.loadingDialog.show()
        activity.accountViewModel.signOut()
    }
}
