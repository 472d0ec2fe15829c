/*
 * Requests the watch polygon for the id that is fixed when the object is built, using the shared
 * NetClient API service.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.NetResponse
import com.garterel.android.model.WatchPolygon
import com.garterel.android.network.NetClient

class WatchPolygonFetcher(private val id: String) {
    suspend fun invoke(): NetResponse<WatchPolygon> = NetClient.apiService.getWatchPolygon(id)
}
