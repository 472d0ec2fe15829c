/*
 * A mutable polygon payload in which only filter has no default; id starts at 0 and polygon starts
 * empty.
 */
package com.garterel.android.model

data class DataSaveWatchPolygon(
    var description: String = "",
    var filter: WatchPolygonFilter,
    var id: Int = 0,
    var polygon: MutableList<Polygon> = mutableListOf()
)
