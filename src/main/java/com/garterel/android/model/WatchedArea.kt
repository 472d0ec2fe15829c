/*
 * Holds one watched area's id, texts and polygon list, which defaults to empty; only the photo URL
 * and its load flag can change after creation.
 */
package com.garterel.android.model

data class WatchedArea(
    val description: String,
    val id: Int,
    var photo_url: String?,
    var is_load_photo: Boolean = false,
    val notification_text: String,
    val polygon: ArrayList<Polygon> = ArrayList()
)
