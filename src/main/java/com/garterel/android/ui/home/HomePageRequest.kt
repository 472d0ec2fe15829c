/*
 * Calls the API service's home-page endpoint with an empty request body and suspends until the
 * wrapped HomePage response arrives.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.HomePage
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

internal suspend fun getHomePageRequest(): NetResponse<HomePage> {
    return NetClient.getApiService().getHomePage(EmptyRequestBody())
}
