/*
 * A selectable region entry whose mutable checked flag starts false and can be toggled in place.
 */
package com.garterel.android.model

data class RegionFilter(
    val id: String = "",
    val name: String = "",
    var checked:Boolean = false
)
