/*
 * Pairs a page of house details with its community and paging counters; only community can be
 * reassigned.
 */
package com.garterel.android.model

data class Recommendv2Community(val house_list:MutableList<HouseDetail> = mutableListOf(),
                                val total_page:Int = 0,
                                val current_page:Int = 0,
                                var community: Community = Community())
