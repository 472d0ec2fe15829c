/*
 * Describes one map marker with its count, label, ids and location, plus a local Marker handle
 * that is transient and excluded from Gson serialization.
 */
package com.garterel.android.model

import com.google.gson.annotations.Expose

import org.maplibre.android.annotations.Marker

data class PreconMarker(
    @Transient
    @Expose(serialize = false, deserialize = false)
    var localMarker: Marker? = null,

    val count: Int = 0,
    val ids: List<String> = ArrayList(),
    val label: String = "",
    val location: Location = Location(),
    val marker: String = "",
    val type: String = "",
    var nearZoom: Int = 0,
    val ml_num: String = "",
    val type_own_srch: String = ""
) {
    /**
     * Equality compares only marker, lat, lon, type, count, nearZoom and label; ids, ml_num,
     * type_own_srch and localMarker are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PreconMarker) return false
        return marker == other.marker && location.lat == other.location.lat &&
                location.lon == other.location.lon &&
                type == other.type && count == other.count && nearZoom == other.nearZoom && label == other.label
    }

    /**
     * Hashes the same fields that equals compares, so equal markers get equal hashes.
     */
    override fun hashCode(): Int {
        var result = count
        result = 31 * result + label.hashCode()
        result = 31 * result + location.lat.hashCode()
        result = 31 * result + location.lon.hashCode()
        result = 31 * result + marker.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + nearZoom
        return result
    }

    /**
     * Maps a zoom level to a bucket: 18.5 gives 2, 17.2 gives 1, and 16.9 gives 0.
     */
    fun setNearZoom(zoomD: Double) {
        nearZoom = if (zoomD >= 18.0)
            2
        else if (zoomD >= 17.0)
            1
        else
            0
    }
}
