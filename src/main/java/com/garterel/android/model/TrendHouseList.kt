/*
 * Pairs a list of HouseDetail with a head string, and both have defaults.
 */
package com.garterel.android.model

data class TrendHouseList(
    val list: List<HouseDetail> = ArrayList(),
    val head: String = ""
)
