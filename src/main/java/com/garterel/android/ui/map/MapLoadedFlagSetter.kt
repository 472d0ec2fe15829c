/*
 * Keeps no state of its own and ignores the Style argument, so repeated style loads leave the flag
 * true.
 */
package com.garterel.android.ui.map

/** 回调时把 MapActivity 的加载完成标志置为 true */
class MapLoadedFlagSetter(
    private val activity: MapActivity
) : org.maplibre.android.maps.Style.OnStyleLoaded {
    override fun onStyleLoaded(it: org.maplibre.android.maps.Style) {
        activity.isStyleLoaded = true
    }
}
