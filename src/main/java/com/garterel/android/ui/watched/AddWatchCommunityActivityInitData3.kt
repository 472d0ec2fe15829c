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
            // Old outline shapes are removed first, so at most one boundary is drawn. A null
            // boundary only clears them.
            activity.boundaryPolygon?.let { oldPolygon ->
                activity.mapLibreMap.k.d(oldPolygon)
            }
            activity.boundaryPolyline?.let { oldPolyline ->
                activity.mapLibreMap.k.d(oldPolyline)
            }

            val boundary = detail.boundary
            if (boundary != null) {
                val polygonPoints = ArrayList<LatLng>()
                val polylinePoints = ArrayList<LatLng>()
                // Only the first ring is drawn. Each point is [lon, lat], hence the swap below.
                val coords = boundary.coordinates[0] as List<List<Double>>

                for (p in coords) {
                    val mPoint = LatLng(p[1], p[0])
                    polylinePoints.add(mPoint)
                    polygonPoints.add(mPoint)
                }

                val polygonOptions = PolygonOptions()
                polygonOptions.a(polygonPoints)
                polygonOptions.a.l(Color.parseColor("#28a3b3"))
                polygonOptions.a.e(0.2f)
                activity.boundaryPolygon = activity.mapLibreMap.d(polygonOptions)

                val polylineOptions = PolylineOptions()
                polylineOptions.a(polylinePoints)
                polylineOptions.a.j(Color.parseColor("#28a3b3"))
                polylineOptions.a.k(3f)
                polylineOptions.a.e(1.0f)
                activity.boundaryPolyline = activity.mapLibreMap.e(polylineOptions)

                // The bounds cover the drawn polygon's points. The camera then fits them with 50
                // padding.
                val boundsBuilder = LatLngBounds.a_2()
                activity.boundaryPolygon?.let { bp ->
                    bp.c().forEach { latLng ->
                        boundsBuilder.b(latLng)
                    }
                }
                if (activity.boundaryPolygon != null) {
                    val latLngBounds = boundsBuilder.a()
                    val cameraUpdate =
                        org.maplibre.android.camera.a_2.b(latLngBounds, 50)
                    activity.mapLibreMap.k(cameraUpdate)
                }
            }
        } catch (e: Exception) {
            // Any failure, such as an unexpected coordinate shape, is only logged.
            e.printStackTrace()
        }
    }
}
