/*
 * Holds map search filter values as nullable strings and string lists, each preset to a starting
 * value; ranges are kept as separate min and max fields.
 */
package com.garterel.android.model

/**
 * A plain class, not a data class, so it has no generated equals or copy.
 */
class MapFilters {
    var bathroom: String? = "0"
    /**
     * List fields start empty rather than null, but the nullable type still lets callers assign
     * null.
     */
    var bedroom: List<String>? = ArrayList()
    var description: String? = ""

    var price: List<String>? = ArrayList()
    var square_footage_max: String? = ""
    var square_footage_min: String? = ""
    var basement: List<String>? = ArrayList()
    var garage: String? = "0"
    var house_type: List<String>? = ArrayList()
    var max_maintenance_fee: String? = ""
    var open_house_date: String? = "0"
    var building_age_max: String? = "0"
    var building_age_min: String? = "999"
    /**
     * The lot size range defaults to 0 through 10000000.
     */
    var lot_size_max: String? = "10000000"
    var lot_size_min: String? = "0"
    var lot_front_feet_max: String? = ""
    var lot_front_feet_min: String? = ""
    var listing_type: List<String>? = ArrayList()
    var de_list_days: String? = "90"
    var listing_days: String? = "0"
    var sold_days: String? = "90"

    var rental_yield_min: String? = "0"
    var rental_yield_max: String? = "10"
    var school_score_min: String? = "0"
    var school_score_max: String? = "10"

    var property_type: List<String>? = ArrayList()
    var construction_status: List<String>? = ArrayList()

    var est_completion_year: List<String>? = ArrayList()

}
