/*
 * Requests one page of house details for a polygon area; the id and the page number are both fixed
 * when the object is built.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.HouseDetail
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

class WatchPolygonAreaFetcher(private val id: String, private val page: Int) {
    suspend fun invoke(): NetResponse<List<HouseDetail>> =
        NetClient.apiService.getWatchPolygonArea(id, page)
}
