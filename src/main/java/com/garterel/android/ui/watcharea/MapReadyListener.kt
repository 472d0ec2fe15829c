/*
 * Once the map is ready, hands it to the activity, turns off rotation, builds the activity's
 * MapHelper, limits zoom to 4 through 20 and loads the style stored under map_vector.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.ui.map.helper.MapHelper
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback
import storage.KeyValueStore

class MapReadyListener(private val activity: WatchedAreaActivity) : OnMapReadyCallback {

    override fun onMapReady(mapLibreMap: MapLibreMap) {
        activity.apply {
            // Set first, because MapHelper and the later listeners read the map from the activity.
            this.mapLibreMap = mapLibreMap
            val uiSettings = this.mapLibreMap.uiSettings
            // 设置 UiSettings 属性
            uiSettings.isRotateGesturesEnabled = false
            mapHelper = MapHelper(this, layoutInflater, this.mapLibreMap)
            val key = KeyValueStore.getString("map_vector", "key", "map_vector") ?: ""
            this.mapLibreMap.setMaxZoomPreference(20.0)
            this.mapLibreMap.setMinZoomPreference(4.0)
            this.mapLibreMap.setStyle(key, StyleLoadedListener(this))
        }
    }

}
