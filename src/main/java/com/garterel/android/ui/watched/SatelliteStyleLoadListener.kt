/*
 * When the map style finishes loading, this adds a raster source of 256-pixel satellite tiles
 * under the id satellite-source. It then asks the activity to add its satellite layer and
 * registers a camera-idle listener. The tile template puts the {y} placeholder before {x}.
 */
package com.garterel.android.ui.watched

import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.RasterSource
import org.maplibre.android.style.sources.TileSet

class SatelliteStyleLoadListener(private val activity: AddWatchCommunityActivity) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val tileUrl = "https://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/{z}/{y}/{x}"
        val tileSet = TileSet("tileset", tileUrl)

        val rasterSource = RasterSource("satellite-source", tileSet, 256)

        style.addSource(rasterSource)

        activity.addSatelliteLayer()

        activity.mapLibreMap.addOnCameraIdleListener(CameraIdleListener(activity))
    }
}
