/*
 * Hands each feature-marker list to MapActivity.handleFeatureMarkers inside a coroutine launched
 * on the main dispatcher.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapMarkerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Observer 13 of MapReadyCallback: the feature markers. */
internal class MapFeatureMarkersObserver(private val activity: MapActivity) : (List<MapMarkerInfo>) -> Unit {
    override fun invoke(value: List<MapMarkerInfo>) {
        // Each call creates its own scope, which is not tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            MapActivity.handleFeatureMarkers(activity, value)
        }
    }
}
