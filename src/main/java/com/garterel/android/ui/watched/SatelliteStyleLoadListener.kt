package com.garterel.android.ui.watched

import androidx.constraintlayout.motion.widget.f_2
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.RasterSource

class SatelliteStyleLoadListener(private val activity: AddWatchCommunityActivity) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // {z}, {y} and {x} are filled per tile with zoom, row and column.
        val tileUrl = "https://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/{z}/{y}/{x}"
        val tileSet = f_2(arrayOf(tileUrl))

        val rasterSource = RasterSource()
        val properties = HashMap<String, Any>()
        properties["tilejson"] = "tileset"
        properties["tiles"] = tileSet.a
        rasterSource.initialize("satellite-source", properties, 256)

        // The source is added to the style before addSatelliteLayer is called.
        style.f(rasterSource)

        activity.addSatelliteLayer()

        activity.mapLibreMap.b(CameraIdleListener(activity))
    }
}
