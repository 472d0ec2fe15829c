/*
 * Acts as a callback that posts each nearby sold listing result to the map view model's
 * mapListResult.
 */
package com.garterel.android.model

import com.garterel.android.ui.map.MapViewModel
import com.garterel.android.model.MapList

class SearchV2NearBySoldHandler(
    private val model: MapViewModel
): (MapList) -> Unit {
    override fun invoke(it: MapList) {
        model.mapListResult.postValue(it)
    }
}
