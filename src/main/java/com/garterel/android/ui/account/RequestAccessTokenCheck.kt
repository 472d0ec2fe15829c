/*
 * Suspending helper that sends the given access token to the API's check endpoint and returns the
 * wrapped CheckToken response unchanged.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.CheckToken
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

suspend fun requestAccessTokenCheck(access_token: String): NetResponse<CheckToken> {
    return NetClient.getApiService().checkAccessToken(access_token)
}
