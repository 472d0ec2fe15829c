package com.garterel.android.ui.map.agent

import android.graphics.Bitmap
import com.garterel.android.model.MapMarkerInfo
import n8.e_2
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng

/**
 * Draws nothing itself: it builds the icon from the given bitmap and positions it at markerInfo's
 * location.
 */
internal fun saleMarkerOptions(
    iconFactory: e_2,
    bitmap: Bitmap,
    markerInfo: MapMarkerInfo
): MarkerOptions {
    return MarkerOptions().apply {
        d = iconFactory.a(bitmap)
        a = markerInfo.location.let { LatLng(it.lat, it.lon) }
    }
}
