/*
 * Renders a view into a bitmap and wraps it, with the marker's coordinates, in MarkerOptions for a
 * map icon. Which rendering path runs depends on whether NotInterestedStore flags ids.
 */
package com.garterel.android.ui.map.agent

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.material.datepicker.g_2
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.ui.notinterested.NotInterestedStore
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng

fun createSoldMarkerOptions(
    ids: String,
    view: View,
    iconFactory: IconFactory,
    marker: MapMarkerInfo
): MarkerOptions {
    val bitmap: Bitmap = if (NotInterestedStore.NotInterestedChecker.isNotInterested(ids)) {
        // Layout is forced only when the view has no measured size yet. An already measured view
        // keeps its current bounds.
        if (view.measuredWidth <= 0 || view.measuredHeight <= 0) {
            view.layout(
                0,
                0,
                g_2.a(0, 0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), view),
                view.measuredHeight
            )
        }

        view.setLayerType(
            View.LAYER_TYPE_HARDWARE,
            null
        )

        // The bitmap takes the view's measured size, so both dimensions must be positive for
        // createBitmap to succeed.
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )

        view.draw(Canvas(bitmap))
        bitmap
    } else {
        // This path always lays the view out again, with bounds twice its measured height.
        view.layout(
            0,
            0,
            g_2.a(0, 0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), view),
            view.measuredHeight * 2
        )
        view.buildDrawingCache()
        // The icon bitmap comes from the view's drawing cache, which buildDrawingCache fills just
        // before.
        view.drawingCache
    }


    return MarkerOptions().apply {
        icon(iconFactory.fromBitmap(bitmap))
        position(LatLng(marker.location.lat, marker.location.lon))
    }
}
