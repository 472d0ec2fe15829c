/*
 * Given a search result, it posts the address to the view model's searchAddress LiveData, then
 * logs a search-bar input event carrying the typed text.
 */
package com.garterel.android.ui.search

import com.garterel.android.model.SearchAddress
import com.garterel.android.utils.HSLog

internal class GetSearchAddressCallback(
    private val viewModel: SearchViewModel, private val text: String
) : (SearchAddress) -> Unit {
    override fun invoke(address: SearchAddress) {
        viewModel.searchAddress.postValue(address)
        HSLog.logUiEvent("user_input_search_bar", hashMapOf("search_terms" to text))
    }
}
