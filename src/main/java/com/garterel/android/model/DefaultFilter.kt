/*
 * Holds one set of filter criteria as a Kotlin data class, so equals, hashCode, copy and toString
 * are generated from every constructor property.
 */
package com.garterel.android.model

/**
 * Range bounds are stored as strings, and only the rental yield and school score bounds have
 * defaults ("0" to "10"). Copies made with copy share the same list objects, so changing a list in
 * place affects both copies.
 */
data class DefaultFilter(
    val list_type: MutableList<String>,
    val rent_list_type: MutableList<String>,
    val listing_days: String,
    val sold_days: String,
    val de_list_days: String,
    var basement: MutableList<String>,
    val open_house_date: String,
    val description: String,
    val max_maintenance_fee: String,
    var bedroom: MutableList<String>,
    val bathroom: String,
    val garage: String,
    val house_type: MutableList<String>,
    val price_sale_min: String,
    val price_sale_max: String,
    val price_rent_min: String,
    val price_rent_max: String,
    val square_footage_min: String,
    val square_footage_max: String,
    val lot_front_feet_min: String,
    val lot_front_feet_max: String,
    val listing_type: MutableList<String>,
    val lot_size_max: String,
    val lot_size_min: String,
    val building_age_max: String,
    val building_age_min: String,
    val rental_yield_min:String = "0",
    val rental_yield_max:String = "10",
    val school_score_min:String = "0",
    val school_score_max:String = "10",
    var houseTypeLocal: ArrayList<String>
)
