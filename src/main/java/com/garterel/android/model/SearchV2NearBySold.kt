/*
 * Requests nearby sold listings for a map viewport bounded by two latitudes and two longitudes,
 * passing every filter value through unchanged. Before each request it calls cancelByTag with the
 * same string it then passes as the request's tag.
 */
package com.garterel.android.model

import com.garterel.android.model.MapList
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

suspend fun searchV2NearBySold(
    zoom: Double,
    basement : List<String>,
    bathroomMin : String,
    bedRoomRange : List<String>,
    deListDays : String,
    description : String,
    maxMaintenanceFee : String,
    garageMin : String,
    houseType : ArrayList<String>,
    listingDays : String,
    listType : List<String>,
    openHouseDate : String,
    price : List<String>,
    frontFeet : List<String>,
    squareFootage : List<String>,
    lat1: Double, lat2: Double,
    lon1: Double, lon2: Double
): NetResponse<MapList> {
    // This string must stay identical to the last argument below, or the cancel will no longer
    // target earlier calls of this function.
    NetClient.cancelByTag("api/search/mapsearchv3/nearbysold")
    // Zoom is sent one level above the given value, e.g. 12.0 becomes 13.0.
    return NetClient.apiService.getNearbySold(
        basement      ,
        bathroomMin   ,
        bedRoomRange  ,
        deListDays    ,
        description   ,
        maxMaintenanceFee,
        garageMin ,
        houseType ,
        listingDays   ,
        listType, openHouseDate, price, frontFeet, squareFootage, lat1, lat2, lon1, lon2, zoom + 1,
        "api/search/mapsearchv3/nearbysold"
    )
}
