/*
 * Marks the start of a list refresh by posting true to the view model's refreshing.
 */
package com.garterel.android.ui.map

internal class MapSearchV3ListRefreshStart(private val viewModel: MapViewModel) {
    suspend operator fun invoke() {
        viewModel.refreshing.postValue(true)
    }
}
