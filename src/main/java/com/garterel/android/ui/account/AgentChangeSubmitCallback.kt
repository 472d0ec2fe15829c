/*
 * When the confirm dialog reports success, logs the selected reason, marks the view model as
 * submitted and submits the agent change request with that reason.
 */
package com.garterel.android.ui.account

import com.garterel.android.network.launchRequest
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog

class AgentChangeSubmitCallback(val activity: AgentChangeRequestActivity) :
    HsAlertDialog.ConfirmCallback {

    override fun onSuccess() {
        AnalyticsTracker.logger.logEvent(
            "agent_change_request_submit",
            activity.selectedReason
        )
        val viewModel =
            activity.agentChangeViewModel
        val reason: String = activity.selectedReason
        // The submitted flag is posted before the request starts, so observers see it whatever the
        // request's outcome.
        viewModel.submitted.postValue(true)
        viewModel.submitRequest(reason)
    }
}
