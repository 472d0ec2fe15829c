/*
 * Holds the map screen's observable state as public LiveData fields and starts the network
 * requests that fill them. Each loader hands launchRequest a suspending request, either a lambda
 * or the bound invoke of a request object, plus a callback. The callback receives the payload
 * already out of its NetResponse wrapper and posts it into a field. The small callback classes in
 * this package get this model through their constructor for that purpose. Because results arrive
 * through postValue, several posts before the main thread runs deliver only the last value to
 * observers.
 */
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
import com.garterel.android.model.SaveMapFilterHandler
import com.garterel.android.model.SearchMapSearchSchoolHandler
import com.garterel.android.model.SearchSchoolDetailsHandler
import com.garterel.android.model.SearchV2NearBySoldHandler
import com.garterel.android.model.searchSchoolDetails
import com.garterel.android.model.searchV2NearBySold

class MapViewModel : ViewModel() {


    val communityDetail = MutableLiveData<CommunityDetail>()

    val mapList = MutableLiveData<MapList>()
    /**
     * Nullable, so observers must accept null as well as a page of results.
     */
    val mapSearchV3List = MutableLiveData<MapSearchV3List?>()
    val loading = MutableLiveData<Boolean>()
    val mapListResult = MutableLiveData<MapList>()
    val mapMarkers = MutableLiveData<List<MapMarkerInfo>>()
    val mapSearchSchool = MutableLiveData<MapSearchSchool>()
    /**
     * listingPreviews and markerListingPreviews hold the same payload type;
     * ListingPreviewManyCallback picks between them with withMarker, and true goes to
     * markerListingPreviews.
     */
    val listingPreviews = MutableLiveData<ListingPreViewMany>()
    val markerListingPreviews = MutableLiveData<ListingPreViewMany>()
    /**
     * Nullable type, though MapFilterListCallback only posts the non-null list it receives.
     */
    val mapFilterList = MutableLiveData<ArrayList<SaveMapFilter>?>()
    val deleteResult = MutableLiveData<MsgRes>()
    val messageEvent = EventLiveData<MsgRes>()
    val mapFilter = MutableLiveData<MapFilter>()
    val citySummary = MutableLiveData<CitySummary>()
    val schoolDetails = MutableLiveData<SchoolDetails>()
    /**
     * Within this class it is only ever posted false, from loadMapListing's finally argument.
     */
    val refreshing = MutableLiveData<Boolean>()

    fun loadCommunityDetail(idCommunity: String) {
        launchRequest({ NetClient.apiService.getCommunityDetail(idCommunity) }, {
            communityDetail.postValue(it)
        })
    }

    /**
     * A new EmptyRequestBody is built for each call, and the answer replaces mapFilter.
     */
    fun loadMapFilter(){
        launchRequest({ NetClient.apiService.getMapFilter(EmptyRequestBody()) }, {
            mapFilter.postValue(it)
        })
    }

    /**
     * Builds one MapListing2Request from the camera bounds and filters. It also passes zoom,
     * description and max_maintenance_fee to the callback, so the callback has them when the
     * answer arrives. refreshing is posted false through the finally argument of launchRequest.
     */
    fun loadMapListing(
        houseType: ArrayList<String>,
        latMin: Double, latMax: Double, lngMin: Double, lngMax: Double,
        zoom: Double, listing_days: String, de_list_days: String,
        list_type: ArrayList<String>, basement: ArrayList<String>,
        bedroom_range: ArrayList<String>, bathroom_min: String, garage_min: String,
        open_house_date:String, description: String, max_maintenance_fee: String,
        price: ArrayList<String>, front_feet: ArrayList<String>, square_footage: ArrayList<String>,
        listing_type: ArrayList<String>, listingSource: ArrayList<String>?, cityTypes: ArrayList<String>?,
        priceChange: ArrayList<String>?, condoFeaturesId: ArrayList<String>?
    ){
        // The request constructor takes the values in a different order from this method's
        // parameters (zoom first, houseType ninth, bounds near the end), so a new filter must go
        // at its constructor position, not at its place in this signature.
        launchRequest(
            MapListing2Request(
                zoom, basement, bathroom_min, bedroom_range, de_list_days, description, max_maintenance_fee, garage_min, houseType,
                listing_days, list_type, open_house_date, price, front_feet, square_footage, latMin,
                latMax, lngMin, lngMax, listing_type, listingSource, cityTypes, priceChange,
                condoFeaturesId
            )::invoke,
            MapListing2Callback(zoom, this, description, max_maintenance_fee),
            finally = { refreshing.postValue(false) }
        )
    }

    /**
     * The four suspend functions below return the raw NetResponse; the loaders further down wrap
     * them in launchRequest, whose callback gets only the payload.
     */
    suspend fun fetchMapFilterList(mapType: String): NetResponse<ArrayList<SaveMapFilter>> {
        return NetClient.apiService.getMapFilters(mapType)
    }

    suspend fun requestDeleteMapFilter(id: String): NetResponse<MsgRes> {
        return NetClient.apiService.deleteMapFilter(id)
    }

    suspend fun fetchCitySummary(id_municipality: String): NetResponse<CitySummary> {
        return NetClient.apiService.getCitySummary(id_municipality)
    }

    /**
     * Same name as the two-argument loader below; a call with just the id list resolves to this
     * suspend overload.
     */
    suspend fun getListingPreviewMany(id_listing: List<String>): NetResponse<ListingPreViewMany> {
        return NetClient.apiService.getListingPreviewMany(id_listing)
    }

    // Loaders the map screen calls: each sends one request and hands the answer to its field.

    fun getMapSearchv2Feature(
        zoom: Double, list_type: List<String>, basement: List<String>, bedroom_range: List<String>,
        bathroom_min: String, garage_min: String, open_house_date: String, description: String,
        max_maintenance_fee: String, price: List<String>, front_feet: List<String>, square_footage: List<String>
    ) {
        // Unlike the other listing loaders, this request carries no map bounds, house type or
        // listing-day values, only zoom and the filter settings.
        launchRequest(
            MapSearchv2FeatureRequest(
                zoom, basement, bathroom_min, bedroom_range, description, max_maintenance_fee, garage_min,
                list_type, open_house_date, price, front_feet, square_footage
            )::invoke,
            MapSearchv2FeatureCallback(this)
        )
    }

    fun getSearchV2NearBySold(
        houseType: ArrayList<String>, lat1: Double, lat2: Double, lon1: Double, lon2: Double, zoom: Double,
        listing_days: String, de_list_days: String, list_type: List<String>, basement: List<String>,
        bedroom_range: List<String>, bathroom_min: String, garage_min: String, open_house_date: String,
        description: String, max_maintenance_fee: String, price: List<String>, front_feet: List<String>,
        square_footage: List<String>
    ) {
        // searchV2NearBySold is the top-level function from the model package; the bounds lat1,
        // lat2, lon1 and lon2 go last, after the filters.
        launchRequest({
            searchV2NearBySold(
                zoom, basement, bathroom_min, bedroom_range, de_list_days, description, max_maintenance_fee,
                garage_min, houseType, listing_days, list_type, open_house_date, price, front_feet, square_footage,
                lat1, lat2, lon1, lon2
            )
        }, SearchV2NearBySoldHandler(this))
    }

    fun getSearchMapSearchSchool(
        catholic: Int, elementary: Int, lat1: Double, lat2: Double, lon1: Double, lon2: Double,
        match_score: Int, public: Int, secondary: Int
    ) {
        // The school type switches and match_score are passed as Int, in the same order as this
        // method's parameters.
        launchRequest(
            SearchMapSearchSchoolRequest(catholic, elementary, lat1, lat2, lon1, lon2, match_score, public, secondary)::invoke,
            SearchMapSearchSchoolHandler(this)
        )
    }

    fun getSearchSchoolDetails(id: Int) {
        launchRequest({ searchSchoolDetails(id) }, SearchSchoolDetailsHandler(this))
    }

    /**
     * One page of the list view. The screen keeps the camera bounds under scrambled names
     * (MapActivity.updateVisibleBounds): maxLatitude and minLongitude hold the two latitudes,
     * minLatitude and maxLongitude the two longitudes.
     */
    fun getMapSearchV3List(
        zoom: Double, basement: List<String>, bathroom_min: String, bedroom_range: List<String>,
        de_list_days: String, max_maintenance_fee: String, description: String, garage_min: String,
        houseType: ArrayList<String>, listing_days: String, list_type: List<String>, open_house_date: String,
        price: List<String>, front_feet: List<String>, square_footage: List<String>,
        maxLatitude: Double, maxLongitude: Double, minLatitude: Double, minLongitude: Double,
        pageNo: Int, sortType: String, listing_type: List<String>, lotSize: List<String>?,
        buildingAge: List<String>?, rentTarget: List<String>, schoolRating: List<String>,
    ) {
        // The bounds reach the request in the order maxLatitude, minLongitude, minLatitude,
        // maxLongitude. Whenever launchRequest calls the two extra lambdas, each builds a new
        // MapSearchV3ListRefreshStart or MapSearchV3ListNoData bound to this model and invokes it
        // at once.
        launchRequest(
            MapSearchV3ListRequest(
                zoom, basement, bathroom_min, bedroom_range, de_list_days, description, max_maintenance_fee,
                garage_min, houseType, listing_days, list_type, open_house_date, price, front_feet, square_footage,
                maxLatitude, minLongitude, minLatitude, maxLongitude, pageNo, sortType, listing_type,
                lotSize, buildingAge, rentTarget, schoolRating
            )::invoke,
            MapSearchV3ListCallback(this),
            { MapSearchV3ListRefreshStart(this)() },
            { MapSearchV3ListNoData(this)() }
        )
    }

    /** withMarker: the ids come from the intent's listing, which also gets a marker of its own. */
    fun getListingPreviewMany(ids: List<String>, withMarker: Boolean) {
        // Inside the lambda the one-argument call resolves to the suspend overload above, not back
        // to this method; withMarker only decides which field the callback fills.
        launchRequest({ getListingPreviewMany(ids) }, ListingPreviewManyCallback(withMarker, this))
    }

    /**
     * This loader and the next two each pair a suspend wrapper above with a callback class from
     * this package, which posts into citySummary, mapFilterList or deleteResult.
     */
    fun getCitySummary(id_municipality: String) {
        launchRequest({ fetchCitySummary(id_municipality) }, CitySummaryCallback(this))
    }

    fun getMapFilterList(mapType: String) {
        launchRequest({ fetchMapFilterList(mapType) }, MapFilterListCallback(this))
    }

    fun deleteMapFilterById(id: String) {
        launchRequest({ requestDeleteMapFilter(id) }, DeleteMapFilterByIdCallback(this))
    }

    fun saveMapFilter(filter: SaveMapFilter) {
        // The call is fully qualified because an unqualified saveMapFilter(filter) here would
        // resolve to this member function and call itself instead of the model-package function.
        launchRequest({ com.garterel.android.model.saveMapFilter(filter) }, SaveMapFilterHandler(this))
    }

    fun updateProfileCoordinate(lat: String, lon: String) {
        // Qualified for the same reason as saveMapFilter; the empty callback drops whatever the
        // update returns, so no field changes.
        launchRequest({ com.garterel.android.model.updateProfileCoordinate(lat, lon) }, {})
    }
}
