/*
 * Bundles a named, categorized map filter for saving and sends it through the shared API service,
 * returning the server's wrapped response.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName
import com.garterel.android.network.NetClient

data class SaveMapFilter(
    @SerializedName("filter_name")
    var filterName:String = "",
    var category:String = "",
    var filter: MapFilters,
    var id: String? = null,
)

suspend fun saveMapFilter(filter: SaveMapFilter): NetResponse<MsgRes> {
    return NetClient.apiService.saveMapFilter(filter)
}
