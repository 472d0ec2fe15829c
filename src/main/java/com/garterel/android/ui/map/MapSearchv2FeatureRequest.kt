/*
 * Fetches feature map markers with a narrower filter set than the listing search. It takes no
 * viewport bounds, listing days, house types or listing_type, only the filters and zoom given in
 * the constructor.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

internal class MapSearchv2FeatureRequest(
    private val zoom: Double,
    private val basement: List<String>,
    private val bathroom_min: String,
    private val bedroom_range: List<String>,
    private val description: String,
    private val max_maintenance_fee: String,
    private val garage_min: String,
    private val list_type: List<String>,
    private val open_house_date: String,
    private val price: List<String>,
    private val front_feet: List<String>,
    private val square_footage: List<String>
    ) {
    suspend operator fun invoke(): NetResponse<List<MapMarkerInfo>> {
        val uri = "api/search/mapsearchv3/feature"
        // cancelByTag receives the same uri that ends the argument list of getFeatureMarkers, so
        // the tag matches the request that follows.
        NetClient.cancelByTag(uri)
        // Zoom is sent one higher, so 10.0 goes out as 11.0.
        return NetClient.apiService.getFeatureMarkers(
            basement,
            bathroom_min,
            bedroom_range,
            description,
            max_maintenance_fee,
            garage_min,
            list_type,
            open_house_date,
            price,
            front_feet,
            square_footage,
            zoom+1,
            uri
        )
    }
}
