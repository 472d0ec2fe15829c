/*
 * Holds one page of house search results; houseList may be null, while total and rowCount must be
 * supplied.
 */
package com.garterel.android.model

data class MapSearchV3List(
    val houseList: List<House>? = arrayListOf(),
    val total: Int,
    val rowCount: Int,
)
