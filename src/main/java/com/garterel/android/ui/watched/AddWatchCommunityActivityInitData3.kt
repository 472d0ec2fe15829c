/*
 * Draws a community's boundary on the activity's map as a translucent filled polygon plus an
 * opaque outline, then fits the camera to it. Any previous boundary annotations are removed first
 * and the new ones are stored back on the activity, so repeated calls replace shapes rather than
 * stack them. Only the first entry of the boundary coordinates is used, read as pairs of longitude
 * then latitude. Any exception is caught and printed, leaving the map in whatever state it had
 * reached.
 */
package com.garterel.android.ui.watched

import android.graphics.Color
import com.garterel.android.model.CommunityDetail
import org.maplibre.android.annotations.PolygonOptions
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds

internal class AddWatchCommunityActivityInitData3(
    private val activity: AddWatchCommunityActivity,
) : (CommunityDetail) -> Unit {
    override fun invoke(detail: CommunityDetail) {
        try {
            // Removal happens before the boundary null check, so a detail without a boundary still
            // clears the old shapes from the map.
            activity.boundaryPolygon?.let { oldPolygon ->
                activity.mapLibreMap.removeAnnotation(oldPolygon)
            }
            activity.boundaryPolyline?.let { oldPolyline ->
                activity.mapLibreMap.removeAnnotation(oldPolyline)
            }

            val boundary = detail.boundary
            if (boundary != null) {
                val polygonPoints = ArrayList<LatLng>()
                val polylinePoints = ArrayList<LatLng>()
                val coords = boundary.coordinates[0] as List<List<Double>>

                for (p in coords) {
                    // Index 0 is longitude and index 1 latitude, so [4.9, 52.3] becomes
                    // LatLng(52.3, 4.9).
                    val mPoint = LatLng(p[1], p[0])
                    polylinePoints.add(mPoint)
                    polygonPoints.add(mPoint)
                }

                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(polygonPoints)
                polygonOptions.fillColor(Color.parseColor("#28a3b3"))
                polygonOptions.alpha(0.2f)
                activity.boundaryPolygon = activity.mapLibreMap.addPolygon(polygonOptions)

                val polylineOptions = PolylineOptions()
                polylineOptions.addAll(polylinePoints)
                polylineOptions.color(Color.parseColor("#28a3b3"))
                polylineOptions.width(3f)
                polylineOptions.alpha(1.0f)
                activity.boundaryPolyline = activity.mapLibreMap.addPolyline(polylineOptions)

                val boundsBuilder = LatLngBounds.Builder()
                activity.boundaryPolygon?.let { bp ->
                    bp.points.forEach { latLng ->
                        boundsBuilder.include(latLng)
                    }
                }
                if (activity.boundaryPolygon != null) {
                    val latLngBounds = boundsBuilder.build()
                    val cameraUpdate =
                        org.maplibre.android.camera.CameraUpdateFactory.newLatLngBounds(latLngBounds, 50)
                    activity.mapLibreMap.moveCamera(cameraUpdate)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
