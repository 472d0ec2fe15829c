package com.garterel.android.ui.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.base.EventLiveData
import com.garterel.android.model.CitySummary
import com.garterel.android.model.CommunityDetail
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.ListingPreViewMany
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MapList
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.MapSearchSchool
import com.garterel.android.model.MapSearchV3List
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.model.SchoolDetails
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest

/**
 * Map screen state kept as LiveData fields. Each loader passes this view model to launchRequest,
 * and its success callback hands the result to the matching field.
 */
class MapViewModel : ViewModel() {


    val communityDetail = MutableLiveData<CommunityDetail>()

    val mapList = MutableLiveData<MapList>()
    /**
     * Nullable, so observers must handle a null result.
     */
    val mapSearchV3List = MutableLiveData<MapSearchV3List?>()
    val loading = MutableLiveData<Boolean>()
    val mapListResult = MutableLiveData<MapList>()
    val mapMarkers = MutableLiveData<List<MapMarkerInfo>>()
    val mapSearchSchool = MutableLiveData<MapSearchSchool>()
    val listingPreviews = MutableLiveData<ListingPreViewMany>()
    val markerListingPreviews = MutableLiveData<ListingPreViewMany>()
    /**
     * Nullable, unlike most list fields here, so observers must handle a null list.
     */
    val mapFilterList = MutableLiveData<ArrayList<SaveMapFilter>?>()
    val deleteResult = MutableLiveData<MsgRes>()
    val messageEvent = EventLiveData<MsgRes>()
    val mapFilter = MutableLiveData<MapFilter>()
    val citySummary = MutableLiveData<CitySummary>()
    val schoolDetails = MutableLiveData<SchoolDetails>()
    val refreshing = MutableLiveData<Boolean>()

    fun loadCommunityDetail(idCommunity: String) {
        launchRequest(this, { NetClient.apiService.getCommunityDetail(idCommunity) }, {
            communityDetail.j(it)
        })
    }

    fun loadMapFilter(){
        // The filter request sends an empty body, not null.
        launchRequest(this,{ NetClient.apiService.getMapFilter(EmptyRequestBody()) }, {
            mapFilter.j(it)
        })
    }

    fun loadMapListing(
        houseType: ArrayList<Int>,
        latMin: Double, latMax: Double, lngMin: Double, lngMax: Double,
        zoom: Double, listing_days: String, de_list_days: String,
        list_type: ArrayList<Int>, basement: ArrayList<Int>,
        bedroom_range: ArrayList<Int>, bathroom_min: String, garage_min: String,
        open_house_date:String, description: String, max_maintenance_fee: String,
        price: ArrayList<Float>, front_feet: ArrayList<Float>, square_footage: ArrayList<Float>,
        listing_type: ArrayList<Int>, listingSource: ArrayList<Int>?, cityTypes: ArrayList<Int>?,
        priceChange: ArrayList<Int>?, condoFeaturesId: ArrayList<Int>?
    ){
        // mapListing2Request takes the same values in a different positional order: zoom first,
        // and the bounds after square_footage. Many of them share a type (String or
        // ArrayList<Int>), so a swapped argument still compiles. Keep both lists aligned when
        // adding a filter. Only zoom, description and max_maintenance_fee reach the callback.
        launchRequest(
            this,
            mapListing2Request(
                zoom, basement, bathroom_min, bedroom_range, de_list_days, description, max_maintenance_fee, garage_min, houseType,
                listing_days, list_type, open_house_date, price, front_feet, square_footage, latMin,
                latMax, lngMin, lngMax, listing_type, listingSource, cityTypes, priceChange,
                condoFeaturesId
            ),
            mapListing2Callback(zoom, this, description, max_maintenance_fee)
        )
    }

    /**
     * These suspend functions return the raw response and set no field. The caller decides where
     * the result goes, for example through the callback classes in this package.
     */
    suspend fun getMapFilterList(mapType: String): NetResponse<ArrayList<SaveMapFilter>> {
        return NetClient.apiService.getMapFilters(mapType)
    }

    suspend fun deleteMapFilterById(id: String): NetResponse<MsgRes> {
        return NetClient.apiService.deleteMapFilter(id)
    }

    suspend fun getCitySummary(id_municipality: String): NetResponse<CitySummary> {
        return NetClient.apiService.getCitySummary(id_municipality)
    }

    suspend fun getListingPreviewMany(id_listing: List<String>): NetResponse<ListingPreViewMany> {
        return NetClient.apiService.getListingPreviewMany(id_listing)
    }
}
