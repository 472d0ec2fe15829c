/*
 * Describes one recommended community; strings default to empty, pics to an empty list and listing
 * to zero, so nothing is null.
 */
package com.garterel.android.model

data class RecommendStartItem(
    val community_plus: String = "",
    val municipality_plus: String = "",
    val price_sold_median: String = "",
    val house_type_name: String = "",
    val house_type: String = "",
    val pics: ArrayList<String> = arrayListOf(),
    val listing: Int = 0,
    val id_community: String = "",
    val id_municipality: String = ""
)
