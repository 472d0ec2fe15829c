/*
 * Pairs a municipality id with its filter items, defaulting to 0 and an empty list.
 */
package com.garterel.android.model

data class CommunityFilterX(
    val id_municipality: Int = 0,
    val list: List<CommunityFilterItem> = arrayListOf()
)
