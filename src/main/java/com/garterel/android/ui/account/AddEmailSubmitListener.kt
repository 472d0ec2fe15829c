/*
 * When send code is tapped, logs the event, makes the send code view unclickable against repeat
 * taps, and passes the trimmed email to the dialog's view model. Nothing here makes the view
 * clickable again.
 */
package com.garterel.android.ui.account

import android.view.View
import databinding.AddEmailDialogBinding
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.ui.account.EditTextUtils.getTrimmedText

class AddEmailSubmitListener(val binding: AddEmailDialogBinding,val dialog: AddEmailDialog): View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsTracker.logEvent("popup_submit", "add_email_send_code")
        binding.tvSendCode.isClickable = false
        val i = getTrimmedText(binding.etEmail)
        dialog.accountViewModel.changeContactSendCodeForDialog(i)
    }
}
