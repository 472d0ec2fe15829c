/*
 * Requests the community filter from the shared NetClient API service, sending an empty request
 * body, and returns the NetResponse as it comes back.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.CommunityFilter
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

class CommunityFilterFetcher {
    suspend fun invoke(): NetResponse<CommunityFilter> = NetClient.apiService.getCommunityFilter(EmptyRequestBody())
}
