/*
 * Wraps a list of SchoolInfo, defaulting to an empty list when none is supplied.
 */
package com.garterel.android.model

data class MapSearchSchool(
    val list: List<SchoolInfo> = arrayListOf()
)
