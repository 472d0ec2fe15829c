/*
 * When the map camera stops moving, stores a bounding box in the activity that is twice the height
 * and width of the visible region and shares its centre.
 */
package com.garterel.android.ui.watcharea

import kotlin.math.abs
import logging.Logger
import org.maplibre.android.maps.MapLibreMap

class CameraIdleListener(private val activity: WatchedAreaActivity) : MapLibreMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        activity.run {
            Logger.debug("move camera idle.........")
            val vr = mapLibreMap.projection.visibleRegion
            val latLngBounds = vr.latLngBounds
            val minLon = latLngBounds.longitudeWest
            val minLat = latLngBounds.latitudeSouth
            val maxLon = latLngBounds.longitudeEast
            val maxLat = latLngBounds.latitudeNorth
            // Half the visible span. For example, south 0 and north 10 give latStep 5, so the
            // stored box runs from -5 to 15.
            val latStep = abs(minLat - maxLat) / 2
            val lonStep = abs(minLon - maxLon) / 2
            // Each sign test moves its edge away from the opposite edge, so the box still grows
            // when east is numerically below west.
            this.maxLat = latLngBounds.latitudeNorth + if (maxLat > minLat) latStep else -latStep
            this.maxLng = latLngBounds.longitudeEast + if (maxLon > minLon) lonStep else -lonStep
            this.minLat = latLngBounds.latitudeSouth + if (minLat > maxLat) latStep else -latStep
            this.minLng = latLngBounds.longitudeWest + if (minLon > maxLon) lonStep else -lonStep
            val mapZoom = mapLibreMap.cameraPosition.zoom
        }
    }

}
