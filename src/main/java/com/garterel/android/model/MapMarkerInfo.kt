/*
 * Holds one map marker's data as read through Gson, with localMarker excluded from Gson so the
 * drawn MapLibre Marker stays in memory only. equals and hashCode use the same seven fields, so
 * markers match in sets and maps whatever their ids, ml_num, type_own_srch, agentMapZoom or
 * attached Marker.
 */
package com.garterel.android.model

import com.google.gson.annotations.Expose
import org.maplibre.android.annotations.Marker

data class MapMarkerInfo(
    @Transient
    @Expose(serialize = false, deserialize = false) //  serialize = false, deserialize = false 不进行序列化和反序列化
    var localMarker: Marker? = null,
    val count: Int = 0,
    val ids: List<String> = arrayListOf(),
    val label: String = "",
    val location: Location = Location(),
    val marker: String = "",
    val type: String = "",
    var nearZoom: Int = 0,
    var agentMapZoom: Int = 0,
    val ml_num: String = "",
    val type_own_srch: String = "",
) {
    //  map中对象的判断方法，models不做round处理
    override fun equals(other: Any?): Boolean {
        // A null or non-MapMarkerInfo argument is never equal.
        val item = (other as? MapMarkerInfo) ?: return false
        // Coordinates are compared exactly, without rounding, so a marker moved by any amount
        // counts as different.
        if ((this.marker != item.marker)
            || (this.location.lat != item.location.lat)
            || (this.location.lon != item.location.lon)
            || (this.type != item.type)
            || (this.count != item.count)
            || (this.nearZoom != item.nearZoom)
            || (this.label != item.label)
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field compared by equals is folded in as result * 31 + field hash, starting from
        // count.
        val code = 31
        var result = count
        result = result * code + label.hashCode()
        result = result * code + location.lat.hashCode()
        result = result * code + location.lon.hashCode()
        result = result * code + marker.hashCode()
        result = result * code + type.hashCode()
        result = result * code + nearZoom
        return result
    }

    /**
     * 设置接近类型的缩放等级
     */
    fun setNearZoom(zoom: Double) {
        // 根据zoom的范围来设置nearZoom的值
        nearZoom = when {
            // Bounds are checked from highest down: zoom 18.5 gives 2, 17.2 gives 1, 16.9 gives 0.
            zoom >= 18 -> 2
            zoom >= 17 -> 1
            else -> 0
        }
    }

    fun setAgentPageZoom(zoom: Double) {
        agentMapZoom = when {
            // The bound is strict: zoom 11.0 gives 0, 11.1 gives 1.
            zoom > 11 -> 1
            else -> 0
        }
    }
}
