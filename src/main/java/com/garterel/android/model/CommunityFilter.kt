package com.garterel.android.model

/**
 * @Description:社区筛选Model
 */
data class CommunityFilter(
    val default_municipality_id: Int = 0,
    val default_region_id: String = "",
    val community_filter: MutableList<CommunityFilterX> = mutableListOf(),
    val housetype_filter: MutableList<CommunityFilterHouseTypeFilter> = mutableListOf(),
    val municipality_filter: MutableList<MunicipalityFilter> = mutableListOf(),
    val region_filter: MutableList<RegionFilter> = mutableListOf()
)
