/*
 * Sends marker taps to the activity's handler on the main dispatcher.
 */
package com.garterel.android.ui.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.maplibre.android.annotations.Marker
import org.maplibre.android.maps.MapLibreMap

class MarkerClickListener(
    private val activity: MapActivity
) : MapLibreMap.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        CoroutineScope(Dispatchers.Main).launch {
            activity.handleMarkerOnclick(marker)
        }
        // Returns true as soon as the coroutine starts, before the handler finishes, which marks
        // the tap as consumed.
        return true
    }
}
