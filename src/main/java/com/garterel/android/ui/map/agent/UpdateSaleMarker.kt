/*
 * Builds an icon from the bitmap and applies it to an existing marker on the main dispatcher, then
 * refreshes the marker on the map and returns it.
 */
package com.garterel.android.ui.map.agent

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.Marker

internal suspend fun AgentExperienceMapHelper.updateSaleMarker(
    marker: Marker,
    iconFactory: IconFactory,
    bitmap: Bitmap
) = withContext(Dispatchers.Main) {
    marker.setIcon(iconFactory.fromBitmap(bitmap))
    mapLibreMap.updateMarker(marker)
    marker
}
