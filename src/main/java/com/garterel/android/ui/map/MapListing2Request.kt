/*
 * Builds a map listing search from the filter values and viewport bounds held in the constructor,
 * and runs it as one suspend call through NetClient's api service. Each invocation reads the same
 * fields, so calling one instance twice sends the same query.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapList
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * lot_size, building_age, rental_yield and school_score may be null and are forwarded as they are,
 * while every other filter must be non-null.
 */
internal class MapListing2Request(
    private val zoom: Double,
    private val basement: List<String>,
    private val bathroom_min: String,
    private val bedroom_range: List<String>,
    private val de_list_days: String,
    private val description: String,
    private val max_maintenance_fee: String,
    private val garage_min: String,
    private val houseType: ArrayList<String>,
    private val listing_days: String,
    private val list_type: List<String>,
    private val open_house_date: String,
    private val price: List<String>,
    private val front_feet: List<String>,
    private val square_footage: List<String>,
    private val lat1: Double,
    private val lat2: Double,
    private val lon1: Double,
    private val lon2: Double,
    private val listing_type: List<String>,
    private val lot_size: List<String>?,
    private val building_age: List<String>?,
    private val rental_yield: List<String>?,
    private val school_score: List<String>?,

    ) {
    /**
     * zoom goes out as zoom + 1, so a map at 12.0 is queried as 13.0, and the bounds are passed in
     * the order lat1, lat2, lon1, lon2 without reordering.
     */
    suspend operator fun invoke(): NetResponse<MapList> {
        val uri = "api/search/mapsearchv3/listing"
        // The same uri string goes to cancelByTag and is also the last argument of
        // getListingSearch, so both calls use one tag key.
        NetClient.cancelByTag(uri)
        // de_list_days is passed twice on purpose: the API takes it in two parameters
        return NetClient.apiService.getListingSearch(
            basement,
            bathroom_min,
            bedroom_range,
            de_list_days,
            de_list_days,
            description,
            max_maintenance_fee,
            garage_min,
            houseType,
            listing_days,
            list_type,
            open_house_date,
            price,
            front_feet,
            square_footage,
            lat1,
            lat2,
            lon1,
            lon2,
            zoom + 1,
            listing_type,
            lot_size,
            building_age,
            rental_yield,
            school_score,
            uri
        )
    }
}
