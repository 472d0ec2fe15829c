/*
 * Holds LiveData for the agent map screen: the map list, sale and sold listing previews, and a
 * loading flag. The class is open, so it can be subclassed.
 */
package com.garterel.android.ui.map.agent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.ListingPreViewMany
import com.garterel.android.model.MapList

//for agent
open class AgentMapViewModel : ViewModel() {
    val mapListLiveData = MutableLiveData<MapList>()
    val saleListingsLiveData = MutableLiveData<ListingPreViewMany>()
    val soldListingsLiveData = MutableLiveData<ListingPreViewMany>()
    val isLoadingLiveData = MutableLiveData<Boolean>()
}
