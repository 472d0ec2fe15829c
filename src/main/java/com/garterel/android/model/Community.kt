package com.garterel.android.model

/**
 * @Description:社区Model
 */

data class Community(
    val community_name: String = "",
    val municipality_name: String = "",
    val province_abbr: String = "",
    val community_plus: String = "",
    val house_type: String = "",
    val house_type_name: String = "",
    val id: Int = 0,
    val id_community: String = "",
    val id_municipality: String = "",
    val municipality_plus: String = "",
    val new_listing_count: String? = "",
    val period: String = "",
    val pics: MutableList<String> = mutableListOf(),
    val price_sold_median: String = "",
    val sold_count: String? = "",

    var watch_types: MutableList<String> = mutableListOf(),

    // 定位坐标
    val coordinate: Location = Location(),

    // 地图定位坐标
    var map: Location = Location()
)
