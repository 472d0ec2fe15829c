package com.garterel.android.model

/**
 * A house-type tab of CommunityFilter; id is the house_type value sent to the server.
 */
data class CommunityFilterHouseTypeFilter(
    val id: String = "",
    val name: String = ""
)
