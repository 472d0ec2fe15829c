package app.map.camera

import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.maps.n_2

/**
 * Implementations build a camera position for the given map.
 */
interface CameraPositionSource {
    fun toCameraPosition(map: n_2): CameraPosition
}
