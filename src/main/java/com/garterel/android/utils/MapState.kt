/*
 * Supplies the map's starting camera from MMKV: the last saved position and zoom. Without a saved
 * position it falls back to the selected province's location in the stored init_app JSON, or else
 * a fixed point. It also provides a bounds test that handles boxes crossing the 180° meridian.
 */
package com.garterel.android.utils

import com.google.gson.Gson
import com.garterel.android.model.InitApp
import com.tencent.mmkv.MMKV
import org.maplibre.android.geometry.LatLng

object MapState {
    
    fun getLastLatLng(): LatLng {

        var lastLat = MMKV.defaultMMKV().decodeDouble("last_lat")
        var lastLng = MMKV.defaultMMKV().decodeDouble("last_lon")
        // Both values at 0.0 count as nothing saved, so a real position at exactly 0,0 also goes
        // to the province lookup.
        if (lastLat == 0.0 && lastLng == 0.0) {
            val initApp = Gson().fromJson(MMKV.defaultMMKV().decodeString("init_app"), InitApp::class.java)
            // With no stored province the id ON is used. Each missing coordinate of a province's
            // location falls back on its own.
            val provinceId = MMKV.defaultMMKV().decodeString("province") ?: "ON"
            initApp?.let {
                for (p in it.provinces) {
                    if (provinceId == p.id) {
                        return LatLng(p.location?.lat ?: 45.76564085405049, p.location?.lon ?: -81.01519252786112)
                    }
                    if (provinceId == p.id) {
                        return LatLng(p.location?.lat ?: 45.76564085405049, p.location?.lon ?: -81.01519252786112)
                    }
                }
            }
            
            // Reached when init_app is absent or no province id matches.
            return LatLng(43.955259, -79.346008)
            
        } else {
            return LatLng(lastLat, lastLng)
        }
    }
    
    fun getLastZoom(): Double {
        val zoom = MMKV.defaultMMKV().decodeDouble("last_zoom")
        return if (zoom == 0.0) {
            // An unsaved zoom (0.0) becomes 7.0.
            8 - 1.0
        } else {
            zoom
        }
    }
    fun isInBounds(latLng: LatLng, neLatLng: LatLng, swLatLng: LatLng): Boolean {
        // 东北角经度小于西南角经度时，范围跨越了180度经线
        val eastWestBound = if (neLatLng.longitude < swLatLng.longitude) {
            // Example: ne -170 and sw 170. Longitude 175 exceeds sw, so it is inside; 0 matches
            // neither side, so it is outside.
            latLng.longitude < neLatLng.longitude || latLng.longitude > swLatLng.longitude
        } else {
            latLng.longitude < neLatLng.longitude && latLng.longitude > swLatLng.longitude
        }
        // Comparisons are strict, so a point on any edge is outside.
        val northSouthBound = latLng.latitude > swLatLng.latitude && latLng.latitude < neLatLng.latitude

        return northSouthBound && eastWestBound
    }

}
