/*
 * Runs once the map style has loaded, preparing the precon map. It first marks the activity's map
 * as ready. If there is a watch area, it draws that area and fits the camera to it; otherwise it
 * restores the camera from MapState. It then saves the map region and registers
 * CameraIdleListener. Finally, if the launching intent supplied a centre coordinate, it drops a
 * location marker there.
 */
package com.garterel.android.ui.map.precon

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

class MapStyleLoadedListener(private val activity: PreconMapActivity) :
    Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // Set before any drawing, so that other activity code checking isMapReady sees true from
        // here on.
        activity.isMapReady = true
        val localWatchAreaPolygon = activity.watchAreaPolygon
        if (localWatchAreaPolygon == null) {
            // With no watch area, the camera returns to the last position and zoom kept by
            // MapState.
            val target = CameraPosition(
                MapState.getLastLatLng(), MapState.getLastZoom(), -1.0, -1.0, null
            )
            activity.mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(target))
        } else {
            // A watch area with fewer than 2 points draws nothing and leaves the camera where it
            // is.
            if (localWatchAreaPolygon.size >= 2) {
                val drawPolygon: MutableList<LatLng> = ArrayList()
                val drawLine: MutableList<LatLng> = ArrayList()
                for (point in localWatchAreaPolygon) {
                    drawPolygon.add(LatLng(point.lat, point.lon))
                    drawLine.add(LatLng(point.lat, point.lon))
                }
                // The outline repeats the first vertex, so the polyline closes. For example, 4
                // vertices give 5 line points.
                drawLine.add(LatLng(localWatchAreaPolygon[0].lat, localWatchAreaPolygon[0].lon))

                // The fill is drawn at 0.3 alpha, so the map stays visible underneath. The outline
                // is drawn at full alpha with a width of 3.
                activity.mapLibreMap.addPolygon(
                    PolygonOptions()
                        .addAll(drawPolygon)
                        .fillColor(Color.parseColor("#1092F0"))
                        .alpha(0.3f)
                )

                val polylineOptions = PolylineOptions()
                    .addAll(drawLine)
                    .color(Color.parseColor("#1E91FB"))
                    .width(3f)
                    .alpha(1.0f)

                activity.mapLibreMap.addPolyline(polylineOptions)

                // 计算多边形的边界范围
                val boundsBuilder = LatLngBounds.Builder()
                // The bounds are built from the same vertices. The camera then animates to fit
                // them with 100 pixels of padding.
                for (point in localWatchAreaPolygon) {
                    boundsBuilder.include(LatLng(point.lat, point.lon))
                }
                val polygonBounds = boundsBuilder.build()

                // 移动地图中心到多边形的中心，并调整视图以包含整个多边形的边界
                activity.mapLibreMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        polygonBounds,
                        100
                    )
                )
            }
        }
        // This runs on both branches. In the polygon case it runs while the camera animation has
        // only just started.
        activity.saveMapRegion()

        // Each call registers a new CameraIdleListener. Nothing here removes earlier ones.
        activity.mapLibreMap.addOnCameraIdleListener(
            CameraIdleListener(activity)
        )

        //Address query page jump parameters
        val markerCenterLat = activity.intent.getDoubleExtra("marker_center_lat", 0.0)
        val markerCenterLon = activity.intent.getDoubleExtra("marker_center_lon", 0.0)
        // Both extras default to 0.0, so a pair of (0, 0) counts as "no marker". A marker at
        // exactly 0,0 therefore cannot be requested.
        if (!(markerCenterLat == 0.0 && markerCenterLon == 0.0)) {
            val iconFactory = IconFactory.getInstance(activity)
            activity.mapLibreMap.addMarker(
                MarkerOptions()
                    .position(LatLng(markerCenterLat, markerCenterLon))
                    .icon(iconFactory.fromResource(R.drawable.ic_map_location))
            )
        }
    }
}
