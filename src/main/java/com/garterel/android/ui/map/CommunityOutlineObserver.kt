/*
 * Outlines a community's boundary on the map and fits the camera to it. All rings are flattened
 * into one point list, which becomes both a translucent filled polygon and a thin polyline. Any
 * earlier highlight pair held by the activity is removed first, and the new pair is stored back in
 * its fields.
 */
package com.garterel.android.ui.map

import android.graphics.Color
import com.garterel.android.model.CommunityDetail
import org.maplibre.android.annotations.PolygonOptions
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds

/** Observer 1 of MapReadyCallback: the community detail. */
internal class CommunityOutlineObserver(private val activity: MapActivity) : (CommunityDetail) -> Unit {
    override fun invoke(value: CommunityDetail) {
        // The community's boundary is outlined and the camera fits it; REMOVE_HIGHTLIGHT removes both.
        val rings = value.boundary?.coordinates ?: return
        val outline = ArrayList<LatLng>()
        for (ring in rings) {
            for (point in ring) {
                // Points are longitude first, so [-79.4, 43.7] becomes LatLng(43.7, -79.4).
                outline.add(LatLng(point[1], point[0]))
            }
        }
        // With fewer than two points nothing is drawn, and the previous highlight stays.
        if (outline.size < 2) return
        activity.highlightPolygon?.let { activity.mapLibreMap.removeAnnotation(it) }
        activity.highlightPolyline?.let { activity.mapLibreMap.removeAnnotation(it) }
        activity.highlightPolygon = activity.mapLibreMap.addPolygon(
            PolygonOptions().addAll(outline).fillColor(Color.parseColor("#1092F0")).alpha(0.2f)
        )
        activity.highlightPolyline = activity.mapLibreMap.addPolyline(
            PolylineOptions().addAll(outline).color(Color.parseColor("#1E91FB")).width(2f)
        )
        val bounds = LatLngBounds.Builder()
        outline.forEach { bounds.include(it) }
        activity.mapLibreMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
    }
}
