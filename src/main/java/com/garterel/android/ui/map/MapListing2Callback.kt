/*
 * Handles a MapList result: it stamps the result with the zoom held by the callback, publishes it
 * on the view model, and then logs the description and maintenance-fee filters as a UI event.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapList
import com.garterel.android.utils.HSLog

internal class MapListing2Callback(
    private val zoom: Double,
    private val viewModel: MapViewModel,
    private val description: String,
    private val max_maintenance_fee: String
) : (MapList) -> Unit {
    override fun invoke(MapList: MapList) {
        // The zoom stored here is the constructor value as given, with no +1 added.
        MapList.requestZoom = zoom
        viewModel.mapList.postValue(MapList)
        val map = HashMap<String, Any>()
        map.put("description", description)
        map.put("maintenance_fee", max_maintenance_fee)
        HSLog.logUiEvent("user_input_map_filters", map)
    }
}
