/*
 * Builds marker options for a nearby-sold pin by laying out the view the same way as
 * nearBySoldIcon, turning its drawing cache into the icon and placing the marker at the marker
 * info's coordinates.
 */
package com.garterel.android.ui.map.agent

import android.view.View
import com.garterel.android.model.MapMarkerInfo
import com.google.android.material.datepicker.g_2
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng

internal fun nearBySoldMarkerOptions(
    view: View,
    iconFactory: IconFactory,
    markerInfo: MapMarkerInfo
): MarkerOptions {
    view.layout(
        0,
        0,
        g_2.a(
            0,
            0,
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            view
        ), view.measuredHeight * 2
    )
    view.buildDrawingCache()
    return MarkerOptions().apply {
        icon(iconFactory.fromBitmap(view.drawingCache))
        // The location's lat and lon go into LatLng in that order.
        position(markerInfo.location.let { LatLng(it.lat, it.lon) })
    }
}
