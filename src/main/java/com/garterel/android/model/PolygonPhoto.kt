package com.garterel.android.model

/**
 * Cover photo of a watched area or watch list; photo_url may be null when there is none.
 */
data class PolygonPhoto(
    val photo_url: String? = null
)
