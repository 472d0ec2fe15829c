/*
 * Suspending wrapper that requests previews for the given listing IDs from the API service and
 * returns the raw NetResponse.
 */
package com.garterel.android.ui.map.agent

import com.garterel.android.model.ListingPreViewMany
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

suspend fun fetchListingPreviewMany(idListing: List<String>): NetResponse<ListingPreViewMany> {
    return NetClient.getApiService().getListingPreviewMany(idListing)
}
