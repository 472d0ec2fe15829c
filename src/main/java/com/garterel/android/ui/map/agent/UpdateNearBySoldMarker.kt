/*
 * Swaps a marker's icon and pushes the change to the map on the main dispatcher, then returns the
 * same marker.
 */
package com.garterel.android.ui.map.agent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.Icon

internal suspend fun AgentExperienceMapHelper.updateNearBySoldMarker(marker: Marker, icon: Icon) = withContext(Dispatchers.Main) {
    marker.setIcon(icon)
    mapLibreMap.updateMarker(marker)
    marker
}
