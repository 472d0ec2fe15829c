package com.garterel.android.ui.map.agent

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import n8.e_2
import org.maplibre.android.annotations.Marker

/**
 * Runs on the main thread whatever the caller's dispatcher is, and returns the marker it was
 * given.
 */
internal suspend fun AgentExperienceMapHelper.updateSaleMarker(
    marker: Marker,
    iconFactory: e_2,
    bitmap: Bitmap
) = withContext(Dispatchers.Main) {
    marker.c(iconFactory.a(bitmap))
    mapLibreMap.r(marker)
    marker
}
