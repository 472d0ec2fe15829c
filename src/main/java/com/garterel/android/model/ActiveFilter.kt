/*
 * Filter values: house types, municipality ids, a price range and a province.
 */
package com.garterel.android.model

data class ActiveFilter(
    val house_type: List<String>,
    val municipality_id: List<Int>,
    val price_max: Int,
    val price_min: Int,
    val province: String
)
