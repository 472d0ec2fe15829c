/*
 * Posts received listing previews to one of two view-model LiveData fields; because withMarker is
 * a constant false, every result goes to saleListingsLiveData.
 */
package com.garterel.android.ui.map.agent

import com.garterel.android.model.ListingPreViewMany

class ListingPreviewCallback(
    private val viewModel: AgentExperienceMapViewModel
) : (ListingPreViewMany) -> Unit {
    private val withMarker: Boolean = false
    override fun invoke(data: ListingPreViewMany) {
        if (withMarker) {
            viewModel.soldListingsLiveData.postValue(data)
        } else {
            viewModel.saleListingsLiveData.postValue(data)
        }
    }
}
