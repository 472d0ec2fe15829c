/*
 * Requests the watched polygon list from the shared NetClient API service, always passing the
 * fixed argument 1.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.NetResponse
import com.garterel.android.model.WatchedAreaV2
import com.garterel.android.network.NetClient

class WatchPolygonListFetcher {
    suspend fun invoke(): NetResponse<WatchedAreaV2> = NetClient.apiService.getWatchPolygonList(1)
}
