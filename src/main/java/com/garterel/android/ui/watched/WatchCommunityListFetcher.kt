/*
 * Requests the watched community list from the shared NetClient API service, sending an empty
 * request body, and returns the NetResponse as it comes back.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.NetResponse
import com.garterel.android.model.WatchCommunity
import com.garterel.android.network.NetClient

class WatchCommunityListFetcher {
    suspend fun invoke(): NetResponse<WatchCommunity> = NetClient.apiService.getWatchCommunityList(EmptyRequestBody())
}
