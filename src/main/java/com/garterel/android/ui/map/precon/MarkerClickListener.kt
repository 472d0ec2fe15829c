package com.garterel.android.ui.map.precon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.maplibre.android.annotations.Marker
import org.maplibre.android.maps.MapLibreMap

/**
 * Handles marker taps by calling the activity's marker handler on the main dispatcher. It reports
 * the tap as consumed, so MapLibre skips its default marker behaviour.
 */
class MarkerClickListener(val activity: PreconMapActivity) :
    MapLibreMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        // The scope is created per click and is not tied to the activity lifecycle. onMarkerClick
        // returns before the handler finishes.
        CoroutineScope(Dispatchers.Main).launch {
            activity.handleMarkerOnclick(marker)
        }
        return true
    }
}
