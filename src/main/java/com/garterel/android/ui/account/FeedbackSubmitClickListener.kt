package com.garterel.android.ui.account

import android.view.View
import com.garterel.android.network.launchRequest

class FeedbackSubmitClickListener(val activity: FeedbackActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.showLoadingDialog()
        val viewModel = activity.accountViewModel
        // Both fields are trimmed first, so input of only spaces is sent as an empty string.
        val message: String = getTrimmedText(activity.feedbackBinding.message)
        val contactMethod: String = activity.feedbackBinding.email.text.toString().trim()
        viewModel.launchRequest(
            feedbackRequest(message, contactMethod),
            feedbackSuccess(viewModel),
            feedbackError(viewModel)
        )
    }
}
