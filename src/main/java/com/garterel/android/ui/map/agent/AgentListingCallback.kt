/*
 * Forwards each received MapList to the view model's LiveData with postValue, so it can be called
 * from any thread.
 */
package com.garterel.android.ui.map.agent

import com.garterel.android.model.MapList

class AgentListingCallback(
    private val viewModel: AgentExperienceMapViewModel
) : (MapList) -> Unit {
    override fun invoke(map: MapList) {
        viewModel.mapListLiveData.postValue(map)
    }
}
