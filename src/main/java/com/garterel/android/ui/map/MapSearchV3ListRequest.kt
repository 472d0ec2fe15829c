/*
 * Runs a paged, sortable map list search through NetClient's api service, using the filter values
 * and viewport bounds given to the constructor. Unlike the listing and feature requests, it sets
 * no uri tag and calls nothing to cancel, so overlapping calls are not cancelled here.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapSearchV3List
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * rental_yield and school_score must be non-null here, while lot_size and building_age may be null
 * and are forwarded as they are.
 */
internal class MapSearchV3ListRequest(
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
    private val page: Int,
    private val sortType: String,
    private val listing_type: List<String>,
    private val lot_size: List<String>?,
    private val building_age: List<String>?,
    private val rental_yield: List<String>,
    private val school_score: List<String>,

    ) {
    /**
     * Sends zoom + 1 (so 15.0 goes out as 16.0) together with page and sortType, and de_list_days
     * fills two consecutive argument slots.
     */
    suspend operator fun invoke(): NetResponse<MapSearchV3List> {
        return NetClient.apiService.getMapSearchList(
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
            page,
            sortType,
            listing_type,
            lot_size,
            building_age,
            rental_yield,
            school_score,
        )
    }
}
