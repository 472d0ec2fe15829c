package com.garterel.android.model

/**
 * Bundles an area's filter and polygons, which callers must pass, with an id, texts and a nullable
 * show_add_email that default to empty strings or 0.
 */
data class WatchedAreaSave(
    var id: String = "",
    var description: String = "",
    val filter: WatchPolygonFilter,
    val lang: String = "",
    val polygon: List<Polygon>,
    val province: String = "",
    val show_add_email: Int? = 0,
)
