/*
 * Contract for turning an object into a camera position for a given map.
 */
package app.map.camera

import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.maps.MapLibreMap

interface CameraPositionSource {
    fun toCameraPosition(map: MapLibreMap): CameraPosition
}
