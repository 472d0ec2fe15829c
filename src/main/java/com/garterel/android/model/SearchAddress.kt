/*
 * Groups six search result lists, each defaulting to an empty ArrayList when the constructor omits
 * it.
 */
package com.garterel.android.model

/**
 * community_list and community_suggest share the Community element type.
 */
data class SearchAddress(

    val city_list: List<City> = ArrayList(),
    val community_list: List<Community> = ArrayList(),
    val community_suggest: List<Community> = ArrayList(),
    val house_list: List<House> = ArrayList(),
    val precon_list: List<Precon> = ArrayList(),
    val place_list: List<PlaceList> = ArrayList()
)
