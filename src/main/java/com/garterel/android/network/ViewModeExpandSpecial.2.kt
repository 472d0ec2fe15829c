package com.garterel.android.network

import androidx.lifecycle.viewModelScope
import com.garterel.android.ui.listing.ListingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both onProcess and onSuccess run on the IO dispatcher. Exceptions from either, including
 * cancellation, reach onFailed and are dropped when it is null.
 */
fun <T> ListingModel.launchSpecial(
    onProcess: suspend () -> T,
    onSuccess: (T) -> Unit,
    onFailed: ((Exception) -> Unit)?
) {
    viewModelScope.launch(context = Dispatchers.IO) {
        try {
            onSuccess(onProcess())
        } catch (e: Exception) {
            onFailed?.invoke(e)
        }
    }
}
