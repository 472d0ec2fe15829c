/*
 * Wraps saved watch-polygon data with a show_add_email flag that defaults to 0.
 */
package com.garterel.android.model

data class SaveWatchPolygon(
    val data: DataSaveWatchPolygon,
    val show_add_email: Int? = 0
)
