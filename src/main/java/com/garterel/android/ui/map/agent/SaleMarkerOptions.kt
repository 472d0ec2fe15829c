/*
 * Wraps an already rendered bitmap, such as one from saleMarkerBitmap, as the icon of new marker
 * options placed at the marker info's latitude and longitude.
 */
package com.garterel.android.ui.map.agent

import android.graphics.Bitmap
import com.garterel.android.model.MapMarkerInfo
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng

internal fun saleMarkerOptions(
    iconFactory: IconFactory,
    bitmap: Bitmap,
    markerInfo: MapMarkerInfo
): MarkerOptions {
    return MarkerOptions().apply {
        icon(iconFactory.fromBitmap(bitmap))
        position(markerInfo.location.let { LatLng(it.lat, it.lon) })
    }
}
