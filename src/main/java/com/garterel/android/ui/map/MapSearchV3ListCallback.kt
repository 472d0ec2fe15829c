/*
 * Receives a MapSearchV3List result and posts it unchanged to the view model's mapSearchV3List,
 * with no filtering or logging.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapSearchV3List

internal class MapSearchV3ListCallback(private val viewModel: MapViewModel) :
    (MapSearchV3List) -> Unit {
    override fun invoke(it: MapSearchV3List) {
        viewModel.mapSearchV3List.postValue(it)
    }
}
