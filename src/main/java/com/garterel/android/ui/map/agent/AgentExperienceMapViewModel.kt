package com.garterel.android.ui.map.agent

import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest

/**
 * The agent map's requests; the LiveData they fill are AgentMapViewModel's.
 */
class AgentExperienceMapViewModel : AgentMapViewModel() {

    /** The agent's listings of the chosen kinds (bought, listed, toured). */
    fun getAgentListing(statuses: List<AgentExperienceMapStatus>, agentId: String, agentSlug: String) {
        isLoadingLiveData.postValue(true)
        launchRequest(
            { NetClient.apiService.getAgentListings(statuses.map { it.category }, agentId, agentSlug) },
            AgentListingCallback(this),
            { isLoadingLiveData.postValue(false) }
        )
    }

    /** Preview cards of the listings of a tapped marker. */
    fun getListingPreviewMany(ids: List<String>) {
        launchRequest({ fetchListingPreviewMany(ids) }, ListingPreviewCallback(this))
    }
}
