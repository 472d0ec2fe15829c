/*
 * Bundles map markers with an alert message and step count; requestZoom is mutable.
 */
package com.garterel.android.model

data class MapList(
    val list: List<MapMarkerInfo> = ArrayList(),
    val alert_message: String,
    val alert_steps: Int,
    var requestZoom: Double = 0.0
)
