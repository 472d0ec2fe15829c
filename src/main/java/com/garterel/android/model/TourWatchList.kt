/*
 * Holds a list of HouseDetail, empty by default, and a message that can be reassigned.
 */
package com.garterel.android.model

data class TourWatchList(
    val list: List<HouseDetail> = arrayListOf(),
    var message: String? = null,
)
