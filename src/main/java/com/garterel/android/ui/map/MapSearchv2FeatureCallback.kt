/*
 * Publishes the marker list from a feature search straight to the view model's mapMarkers,
 * unchanged.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapMarkerInfo

internal class MapSearchv2FeatureCallback(private val viewModel: MapViewModel) :
    (List<MapMarkerInfo>) -> Unit {
    override fun invoke(it: List<MapMarkerInfo>) {
        viewModel.mapMarkers.postValue(it)
    }
}
