/*
 * Keeps the data behind a pre-construction project map and its saved filters. Each public method
 * sends one request through NetUtil.execute, built from NetClient.apiService and the caller's
 * filters, map bounds and zoom. It then writes the result into one LiveData field for the UI to
 * observe. The methods share no state besides these fields, so they may be called in any order,
 * and a later result replaces the earlier value of its field. markerPreconList is also exposed as
 * nearbyPreconList, so both names deliver the same updates.
 */
package com.garterel.android.ui.map.precon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.base.EventLiveData
import com.garterel.android.model.CitySummary
import com.garterel.android.model.Coordinate
import com.garterel.android.model.DataCoordinate
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.MapList
import com.garterel.android.model.MapSearchV3List
import com.garterel.android.model.MsgRes
import com.garterel.android.model.Precon
import com.garterel.android.model.PreconMapFilter
import com.garterel.android.model.PreconMarker
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.model.SchoolDetails
import com.garterel.android.network.NetClient
import logging.Logger2

class PreconMapViewModel : ViewModel() {

    /**
     * 储存mapviewmodel的值和liveData的值
     */
    val mapSearchResult = MutableLiveData<MapSearchV3List?>()
    val schoolDetails: MutableLiveData<SchoolDetails> = MutableLiveData()
    val citySummary = MutableLiveData<CitySummary?>()
    val preconMarkers = MutableLiveData<List<PreconMarker>>()
    val preconListLiveData = MutableLiveData<List<Precon>>()
    var loadingFlag = MutableLiveData<Boolean>()
    val markerPreconList: MutableLiveData<List<Precon>> = MutableLiveData()
    val filterLiveData = MutableLiveData<PreconMapFilter?>()
    val savedMapFilters = MutableLiveData<ArrayList<SaveMapFilter>>()
    val msgResult = MutableLiveData<MsgRes?>()
    /**
     * saveMapFilter reports through msgEvent, while deleteMapFilterById reports through msgResult,
     * so a screen must observe both to see the outcome of either action.
     */
    val msgEvent = EventLiveData<MsgRes>()
    val mapSearchNoData = MutableLiveData<Boolean>()
    val nearbySoldList = MutableLiveData<MapList>()
    val isLoading = MutableLiveData<Boolean>()
    val mapList = MutableLiveData<MapList>()

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    /**
     * The getter returns the same markerPreconList object, so a value set through either name
     * reaches observers of both.
     */
    val nearbyPreconList: MutableLiveData<List<Precon>> get() = markerPreconList

    init {
        MutableLiveData<Any>()
    }

    fun searchPreconMapProjects(
        bedroom_range: List<String>,
        bathroom_min: String,
        est_completion_year: List<String>,
        property_type: ArrayList<String>,
        construction_status: ArrayList<String>,
        description: String,
        price: List<String>,
        square_footage: List<String>,
        project_status: List<String>,
        lat1: Double,
        lat2: Double,
        lon1: Double,
        lon2: Double,
        zoom: Double,
        onFailure: (() -> Unit)? = null,
    ) {
        NetUtil.execute(
            {
                // The tag cancelled here is the same string passed as the last argument to
                // getPreconProjects below, so the two must be changed together.
                NetClient.cancelByTag("api/search/preconmap/projects")
                NetClient.apiService.getPreconProjects(
                    bedroom_range,
                    bathroom_min,
                    project_status,
                    est_completion_year,
                    property_type,
                    construction_status,
                    description,
                    price[0].toString(),
                    price[1].toString(),
                    square_footage[1],
                    square_footage[0],
                    lat1,
                    lat2,
                    lon1,
                    lon2,
                    zoom,
                    "api/search/preconmap/projects"
                )
            }, {
                // Assigning value replaces the whole marker list, and LiveData's setValue must run
                // on the main thread, so this callback has to be delivered there.
                preconMarkers.value = it
            },
            onFailure = onFailure
        )
    }

    fun saveMapFilter(saveMapFilter: SaveMapFilter) {
        NetUtil.execute({
            NetClient.apiService.saveMapFilter(saveMapFilter)
        }, {
            msgEvent.value = it
        })
    }

    fun getMapSearchV3List(
        houseType: ArrayList<String>,
        price: List<String>,
        square_footage: List<String>,
        bedroom_range: List<String>,
        bathroom_min: String,
        front_feet: List<String>,
        list_type: List<String>,
        open_house_date: String,
        de_list_days: String,
        garage_min: String,
        basement: List<String>,
        description: String,
        max_maintenance_fee: String,
        lat1: Double,
        lat2: Double,
        lon1: Double,
        lon2: Double,
        zoom: Double,
        page: Int,
        listing_days: String,
        sortType: String,

        ) {
        NetUtil.execute(
            {
                // The request zoom is one above the caller's value, so zoom 12.0 is sent as 13.0,
                // and the last five arguments are always null.
                NetClient.apiService.getMapSearchList(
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
                    null,
                    null,
                    null,
                    null,
                    null,
                )
            }, {
                mapSearchResult.value = it
            }, {
                // The third callback sets loadingFlag to true and the fourth logs and sets
                // mapSearchNoData to true; neither field is set to false anywhere in this class,
                // so observers only ever receive true from here.
                loadingFlag.value = true
            }, {
                Logger2.log("mapSearchV3ListNoData...")
                mapSearchNoData.value = true
            }

        )
    }

     fun deleteMapFilterById(id: String) {
        NetUtil.execute(
            {
                NetClient.apiService.deleteMapFilter(id)
            },
            {
                msgResult.value = it
            }
        )
    }


     fun updateProfileCoordinate(lat: String, lon: String) {
        NetUtil.execute(
            {
                // The two strings are wrapped first in Coordinate and then in DataCoordinate
                // before sending, and the empty success callback discards the response.
                NetClient.apiService.updateCoordinate(
                    DataCoordinate(
                        Coordinate(
                            lat, lon
                        )
                    )
                )
            },
            {
            }
        )

    }


     fun getSearchV2NearBySold(
        houseType: ArrayList<String>,
        price: List<String>,
        square_footage: List<String>,
        bedroom_range: List<String>,
        bathroom_min: String,
        front_feet: List<String>,
        list_type: List<String>,
        open_house_date: String,
        de_list_days: String,
        garage_min: String,
        basement: List<String>,
        description: String,
        max_maintenance_fee: String,
        lat1: Double,
        lat2: Double,
        lon1: Double,
        lon2: Double,
        zoom: Double,
        listing_days: String,
    ) {

        NetUtil.execute(
            {
                // As in getMapSearchV3List, zoom is raised by one before sending and the last
                // argument is a fixed tag string, but no cancelByTag call precedes this request.
                NetClient.apiService.getNearbySold(
                    basement,
                    bathroom_min,
                    bedroom_range,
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
                    "api/search/mapsearchv3/nearbysold",
                )
            }, {
                nearbySoldList.value = it
            }

        )
    }


     fun getListingPreviewPreconMany(
        id_project: List<String>,
        withMarker: Boolean
    ) {
        NetUtil.execute({
            NetClient.apiService.getPreconPreviews(id_project)
        }, {
            // withMarker picks the target field: true writes to markerPreconList, which is also
            // read as nearbyPreconList, and false writes to preconListLiveData, so the same id
            // list can feed either view.
            if (withMarker) {
                markerPreconList.value = it
            } else {
                preconListLiveData.value = it
            }
        })

    }

    fun getPreconMapFilter() {
        NetUtil.execute({
            // The filter endpoint takes an EmptyRequestBody instance instead of parameters, and
            // its reply replaces filterLiveData.
            NetClient.apiService.getPreconMapFilter(EmptyRequestBody())
        }, {
            filterLiveData.value = it
        })

    }

    fun getCitySummary(id_municipality: String) {
        NetUtil.execute(
            {
                NetClient.apiService.getCitySummary(id_municipality)
            },
            {
                citySummary.value = it
            }
        )

    }

    /**
     * mapType is passed through unchanged, and the returned list replaces savedMapFilters as a
     * whole.
     */
    fun getMapFilterList(mapType: String) {
        NetUtil.execute(
            {
                NetClient.apiService.getMapFilters(
                    mapType
                )
            },
            {
                savedMapFilters.value = it
            }
        )
    }

    /**
     * The school id is an Int here, unlike the String ids used by the other lookups.
     */
    fun getSearchSchoolDetails(id: Int) {
        NetUtil.execute(
            {
                NetClient.apiService.getSchoolDetails(
                    id
                )
            },
            {
                schoolDetails.value = it
            }
        )
    }
}
