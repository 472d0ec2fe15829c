/*
 * Packages the review-check call as a suspend function object that sends an empty request body,
 * for a request launcher to run.
 */
package com.garterel.android.ui.webview

import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.NetResponse
import com.garterel.android.model.ReviewCheck
import com.garterel.android.network.NetClient

class ReviewCheckRequest : suspend () -> NetResponse<ReviewCheck> {
    override suspend fun invoke() =
        NetClient.getApiService().checkReview(EmptyRequestBody())
}
