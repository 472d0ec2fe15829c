package com.garterel.android.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.SearchAddress
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest

/**
 * The search screen's suggestions: getSearchAddress asks the server (tagged "suggestv3", so a newer
 * query can cancel it) and the answer lands in searchAddress.
 */
class SearchViewModel : ViewModel() {
    val searchAddress = MutableLiveData<SearchAddress>()

    fun getSearchAddress(text: String) {
        launchRequest({ NetClient.apiService.suggestAddress(text, "suggestv3") }, GetSearchAddressCallback(this, text))
    }
}
