/*
 * Finishes map setup once the style loads. It restores the last camera or frames the activity's
 * polygon, then records the visible bounds and registers the idle listener. It also adds an
 * optional center marker from intent extras and loads community details when a community id is
 * present.
 */
package com.garterel.android.ui.map

import android.graphics.Color
import com.garterel.android.R
import com.garterel.android.utils.MapState
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.annotations.PolygonOptions
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.Style

class MapStyleLoadedCallback(
    private val activity: MapActivity
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        // The flag is set first, so the rest of the activity can tell the style is ready.
        activity.isStyleLoaded = true

        // With no polygon, the camera returns to the position saved in MapState.
        if (activity.polygons == null) {
            val cameraPosition = CameraPosition(MapState.getLastLatLng(), MapState.getLastZoom(), -1.0, -1.0, null)
            activity.mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } else {
            val list = activity.polygons
            // A non-null polygon with fewer than 2 points draws nothing and leaves the camera
            // where it is.
            if (list != null && list.size >= 2) {
                val latList = ArrayList<LatLng>()
                val latList2 = ArrayList<LatLng>()
                for (polygon in list) {
                    latList.add(LatLng(polygon.lat, polygon.lon))
                    latList2.add(LatLng(polygon.lat, polygon.lon))
                }
                // close the outline back to the first point
                latList2.add(LatLng(list[0].lat, list[0].lon))

                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(latList)
                polygonOptions.fillColor(Color.parseColor("#1092F0"))
                polygonOptions.alpha(0.3f)
                activity.mapLibreMap.addPolygon(polygonOptions)

                val polylineOptions = PolylineOptions()
                polylineOptions.addAll(latList2)
                polylineOptions.color(Color.parseColor("#1E91FB"))
                polylineOptions.width(3f)
                polylineOptions.alpha(1f)
                activity.mapLibreMap.addPolyline(polylineOptions)

                val latLngBuilder = LatLngBounds.Builder()
                for (polygon in list) {
                    latLngBuilder.include(LatLng(polygon.lat, polygon.lon))
                }
                // The camera fits all the polygon points, with 100 px of padding.
                activity.mapLibreMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 100))
            }
        }

        activity.updateVisibleBounds()
        // The idle listener is added only after the camera calls above.
        activity.mapLibreMap.addOnCameraIdleListener(CameraIdleListener(activity))

        val centerLat = activity.intent.getDoubleExtra("marker_center_lat", 0.0)
        val centerLng = activity.intent.getDoubleExtra("marker_center_lon", 0.0)
        // The extras default to 0.0, so coordinates of exactly 0,0 count as having no marker.
        if (centerLat != 0.0 || centerLng != 0.0) {
            val imageCenterOffset = IconFactory.getInstance(activity)
            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(centerLat, centerLng))
            markerOptions.icon(imageCenterOffset.fromResource(R.drawable.ic_map_location))
            activity.mapLibreMap.addMarker(markerOptions)
        }

        // An empty communityId skips the detail load.
        if (activity.communityId != "") {
            activity.mapViewModel.loadCommunityDetail(activity.communityId)
        }
    }
}
