/*
 * Shows a loading dialog, then reads the trimmed feedback text and contact method and passes a
 * send-feedback request to launchRequest.
 */
package com.garterel.android.ui.account

import android.view.View
import com.garterel.android.network.launchRequest
import com.garterel.android.ui.account.EditTextUtils.getTrimmedText

class FeedbackSubmitClickListener(val activity: FeedbackActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.showLoadingDialog()
        val viewModel = activity.accountViewModel
        // Neither field is checked for emptiness here, so blank feedback is still sent.
        val message: String = getTrimmedText(activity.feedbackBinding.et)
        val contactMethod: String = activity.feedbackBinding.et2.text.toString().trim()
        // FeedbackSuccess and markFeedbackDone are passed as the other two handlers, both bound to
        // the same view model.
        viewModel.launchRequest(
            { sendFeedbackRequest(message, contactMethod) },
            FeedbackSuccess(viewModel),
            { markFeedbackDone(viewModel) }
        )
    }
}
