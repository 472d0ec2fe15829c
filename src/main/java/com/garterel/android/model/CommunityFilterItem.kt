package com.garterel.android.model

/**
 * @Description:CommunityFilterItem
 */
data class CommunityFilterItem(
    val id: Int = 0,
    val id_municipality: Int = 0,
    val map: Location,
    val name: String = "",
    var checked: Boolean = false
)
