package com.garterel.android.ui.map.agent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.maplibre.android.annotations.Marker
import n8.d_2

/**
 * Switches to the main thread for callers on any dispatcher, then returns the given marker.
 */
internal suspend fun AgentExperienceMapHelper.updateNearBySoldMarker(marker: Marker, icon: d_2) = withContext(Dispatchers.Main) {
    marker.c(icon)
    mapLibreMap.r(marker)
    marker
}
