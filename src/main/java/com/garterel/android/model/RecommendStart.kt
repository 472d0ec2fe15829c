/*
 * Holds one page of recommended community items with totals and paging counters, all defaulting to
 * empty or zero.
 */
package com.garterel.android.model

data class RecommendStart(
    val community_list: MutableList<RecommendStartItem> = mutableListOf(),
    var total_city: Int = 0,
    var total_community: Int = 0,
    var total_listing: Int = 0,
    var current_page: Int = 0,
    var total_page: Int = 0
)
