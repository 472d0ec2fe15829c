/*
 * Handles an empty map search result by logging a message and then posting true to the view
 * model's loading.
 */
package com.garterel.android.ui.map

import logging.Logger2

internal class MapSearchV3ListNoData(private val viewModel: MapViewModel) {
    suspend operator fun invoke() {
        Logger2.log("mapSearchV3ListNoData...")
        viewModel.loading.postValue(true)
    }
}
