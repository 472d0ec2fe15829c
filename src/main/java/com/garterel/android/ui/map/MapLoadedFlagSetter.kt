package com.garterel.android.ui.map

/** 回调时把 MapActivity 的加载完成标志置为 true */
class MapLoadedFlagSetter(
    private val activity: MapActivity
) : org.maplibre.android.maps.z_2.b_2 {
    /**
     * Only ever sets the flag; nothing here resets it.
     */
    override fun a(it: org.maplibre.android.maps.z_2) {
        activity.isStyleLoaded = true
    }
}
