/*
 * Suspending call that submits the feedback message together with an email to the API and returns
 * the service's MsgRes response directly.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

suspend fun sendFeedbackRequest(message: String, email: String): NetResponse<MsgRes> {
    return NetClient.getApiService().sendFeedback(message, email)
}
