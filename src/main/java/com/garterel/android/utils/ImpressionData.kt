/*
 * Immutable record of one impression: id, timestamp, optional type and tile position.
 */
package com.garterel.android.utils

data class ImpressionData(
    val id: String,
    val timestamp: Long,
    val type: String?,
    val tilePosition: Int?,
)
