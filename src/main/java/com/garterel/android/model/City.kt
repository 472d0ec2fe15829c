package com.garterel.android.model

/**
 * 地区
 * @property location_type Int
 * @property id_community String
 * @property address String
 * @property location Location
 * @property id_municipality String?
 * @constructor
 */
data class City(
    var location_type: Int = 0,
    var id_community: String = "",
    val address: String = "",
    val location: Location = Location(),
    val id_municipality: String? = ""
)
